package com.fentalix.pet.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 桌面宠物事件监听接口。
 */
public interface PetEventListener {
    void onContextReady(Context arg);
    void onMessage(String message);
    boolean isEventEnabled(Context context);
    void onTick();
    void onDataReady(HashMap map, Context ctx);
    void onNamedEvent(String event);
    void onReset();
}
