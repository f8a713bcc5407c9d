/*
 * Copies the display's current pixel width and height into NumericConstants, where the pet views
 * read them to convert between screen and centre-relative positions.
 */
package com.fentalix.pet.tools;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fentalix.pet.state.NumericConstants;

/**
 * @category 功能：读取屏幕大小
 */
public final class ScreenSizeReader {
	/**
	 * 功能：读取屏幕大小
	 * @param context 环境变量
	 */
	public final void updateScreenSize(Context context){
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		NumericConstants.screenWidth = dm.widthPixels;
		NumericConstants.screenHeight = dm.heightPixels;

	}
}
