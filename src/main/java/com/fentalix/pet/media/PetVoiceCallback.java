/*
 * Declares a single callback that receives an event as a String.
 */
package com.fentalix.pet.media;

/**
 * 桌面宠物语音事件回调接口。
 */
public interface PetVoiceCallback {
    void onVoiceEvent(String eventData);
}
