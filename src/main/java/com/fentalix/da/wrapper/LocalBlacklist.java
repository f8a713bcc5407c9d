package com.fentalix.da.wrapper;

import android.os.Build;

/** 本地黑名单：模拟器上不显示广告 */
public class LocalBlacklist {
    /**
     * Computed once when the class loads; refresh() recomputes it from the same Build fields.
     */
    private static boolean blacklisted = check();

    private static boolean check() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean isBlacklisted() {
        return blacklisted;
    }

    public static void refresh() {
        blacklisted = check();
    }
}
