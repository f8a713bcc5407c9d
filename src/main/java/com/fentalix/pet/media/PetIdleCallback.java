/*
 * Declares a single no-argument callback method.
 */
package com.fentalix.pet.media;

/**
 * 桌面宠物空闲回调。
 */
public interface PetIdleCallback {
    void onIdle();
}
