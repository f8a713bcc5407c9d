/*
 * Thin wrapper over android.util.Log. It writes every message under one tag and prefixes it with
 * the simple class name of the object passed in.
 */
package com.fentalix.e.common;

import android.util.Log;

public final class Logger {
    /** 日志的标签，方便调试。 */
    private static String TAG = "screen saver";

    /**
     * 记录信息，帮助调试程序流程。
     */
    public static void info(Object obj, String msg) {
        // For example, info(this, "x") called from LocationReceiver logs "LocationReceiver-x". A
        // null obj throws, because getClass is called on it.
        Log.i(TAG, obj.getClass().getSimpleName() + "-" + msg);
    }

    /**
     * 记录警告。
     */
    public static void warn(Object obj, String msg) {
        Log.w(TAG, obj.getClass().getSimpleName() + "-" + msg);
    }

    @SuppressWarnings("unused")
    private static void debug(Object obj, String msg) {
        Log.d(TAG, obj.getClass().getSimpleName() + "-" + msg);
    }

    @SuppressWarnings("unused")
    private static void error(Object obj, String msg) {
        Log.e(TAG, obj.getClass().getSimpleName() + "-" + msg);
    }
}
