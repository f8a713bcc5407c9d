package com.fentalix.pet.api;

import android.content.Context;

/**
 * 宠物状态的更新接口：年龄、吃、洗、睡。
 */
public interface PetStatusUpdater {
    /**
     * Every method takes the key of the pet whose status is used.
     */
    void updateStatus(String key);
    void copyStatus(String key, Context context);
    void addEat(String key);
    void addWash(String key);
    void addSleep(String key);
    int getPetAge(String key);
}
