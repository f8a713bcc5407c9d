/*
 * Detects the first run of a new app version by comparing the current version name with the one
 * stored in the "welcome" preferences, and records the new name when they differ.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fentalix.pet.status.PetStatusManager;

public final class VersionUtil {
    /**
     * Returns true only once per distinct version name: the first call with a new name stores it,
     * so the next call with that name returns false.
     */
    public static boolean isVersionChanged(Context context) {
        String currentVersion = PetStatusManager.getVersionName(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "welcome", Context.MODE_PRIVATE);
        String oldVersion = sharedPreferences.getString("version", "");
        if (!currentVersion.equals(oldVersion)) {
            // 记录新的版本号
            sharedPreferences.edit().putString("version", currentVersion)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Reads versionName for this app's own package from the package manager, and returns null if
     * the lookup fails.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
