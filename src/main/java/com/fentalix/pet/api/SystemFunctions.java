package com.fentalix.pet.api;

import android.content.Context;

/**
 * 系统功能接口：手电筒、内存和网络。
 */
public interface SystemFunctions {
    /**
     * Memory and network calls take a Context. Flashlight calls do not.
     */
    void switchFlashlight();
    long getTotalMemorySize(Context context);
    void cleanMemory(Context context);
    boolean isFlashlightOn();
    void turnOnFlashlight();
    boolean isNetworkConnected(Context context);
    void turnOffFlashlight();
}
