/*
 * Singleton that keeps one pet's status object, read and written through FileStoreUtils as a file
 * named by the pet flag plus "status.pet". It caches the last loaded status together with its
 * flag. Creating the instance starts a PetTimeTicker thread that counts ticks into tickCount.
 * Static helpers read the app's version name and report whether it differs from the version stored
 * in the "welcome" preferences.
 */
package com.fentalix.pet.status;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.utils.FileStoreUtils;

/**
 * 桌面宠物状态。
 */
public class PetStatusManager {
    private static PetStatusManager instance;

    Context context;
    private PetStatusBean status;
    private String petFlag;
    long tickCount;

    public PetStatusManager() {
    }

    private PetStatusManager(Context context) {
        this.context = context;
        // The ticker starts on the first getInstance call and never stops, since its loop has no
        // exit.
        new PetTimeTicker(this).start();
    }

    /** 创建实例。*/
    public static PetStatusManager getInstance(Context context) {
        if (instance == null) {
            instance = new PetStatusManager(context);
        }

        return instance;
    }

    public static boolean checkVersionChanged(Context context) {
        boolean changed = false;
        String curVersion = getVersionName(context);
        SharedPreferences prefs = context.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        // The stored default is empty, so the first run counts as changed. The new version is
        // committed synchronously, so the next call returns false.
        if (!curVersion.equals(prefs.getString("version", ""))) {
            prefs.edit().putString("version", curVersion).commit();
            changed = true;
        }

        return changed;
    }

    /** 版本名。*/
    public static String getVersionName(Context context) {
        String packageName = context.getPackageName();
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = null;
        }

        return versionName;
    }

    /** 加载指定桌宠的状态。*/
    public final PetStatusBean loadStatus(String pet) {
        // The null check comes first, so petFlag, unset before any load, is never compared. A
        // different pet name causes a reload; for example, "cat" reads catstatus.pet.
        if (status == null || !petFlag.equals(pet)) {
            status = (PetStatusBean) FileStoreUtils.readObject(context, pet
                    + "status.pet");
            petFlag = pet;
            status.setFlag(pet);
        }

        return status;
    }

    /** 保存当前桌宠状态。*/
    public final void saveStatus(PetStatusBean status) {
        FileStoreUtils.writeObject(context, status.getFlag() + "status.pet",
                status);
        this.status = status;
    }

    public final void initStatus(String petFlag) {
        PetStatusBean status = new PetStatusBean();
        status.setFlag(petFlag);
        status.setMoney(0);
        status.setWash(100);
        status.setSleep(100);
        status.setEat(50);
        status.setDrink(status.getMaxDrink());
        status.setMood(status.getMaxMood());
        status.setStrength(status.getMaxStrength());
        // Writes the file only; the cached status and petFlag stay as they were.
        FileStoreUtils.writeObject(context, petFlag + "status.pet", status);
    }
}
