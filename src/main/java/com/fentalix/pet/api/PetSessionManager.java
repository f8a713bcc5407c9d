package com.fentalix.pet.api;

import android.content.Context;

/**
 * 桌面宠物会话管理接口。
 */
public interface PetSessionManager {
    void startSession();
    long getSessionTime(Context context);
    void saveSession(Context context);
    boolean isSessionActive();
    void stopSession();
    boolean isSessionExpired(Context context);
    void resetSession();
}
