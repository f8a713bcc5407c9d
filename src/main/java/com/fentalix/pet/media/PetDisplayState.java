/*
 * Declares reading, clearing and refreshing a Map of states, and a readiness check.
 */
package com.fentalix.pet.media;

import java.util.Map;

/**
 * 桌面宠物显示状态接口。
 */
public interface PetDisplayState {
    Map getStates();
    void clearStates();
    void refreshStates();
    boolean isStateReady();
}
