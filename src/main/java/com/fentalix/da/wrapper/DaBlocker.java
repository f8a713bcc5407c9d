package com.fentalix.da.wrapper;

/** 屏蔽全部广告 */
public class DaBlocker {
    private static boolean blocked;

    /**
     * Nothing here resets the flag, so it stays set for the life of the process.
     */
    public static void blockAll() {
        blocked = true;
    }

    public static boolean isBlocked() {
        return blocked;
    }
}
