package com.fentalix.pet.api;

import android.content.Context;

/**
 * 桌面宠物数据记录接口。
 */
public interface PetRecordStore {
    void createRecord(String key);
    void copyRecord(String key, Context context);
    void removeRecord(String key);
    void renameRecord(String key);
    void backupRecord(String key);
    int recordVersion(String key);
}
