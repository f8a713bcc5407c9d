/*
 * Copies the current display's pixel width and height into the static fields of NumericConstants,
 * which keep the values from the last call.
 */
package com.fentalix.pet.media;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fentalix.pet.state.NumericConstants;

/**
 * 屏幕状态更新。
 */
public class ScreenMetricsUpdater {
    /** 更新屏幕尺寸。*/
    public void updateScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        NumericConstants.screenWidth = metrics.widthPixels;
        NumericConstants.screenHeight = metrics.heightPixels;
    }
}
