/*
 * Decodes a bitmap from a file in the application's assets by name, and returns null when the
 * asset cannot be opened.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class AssetBitmapUtil {

	/**
	 * 从Assets中加载图片。
	 * 
	 * @param name
	 *            文件名
	 * @param context
	 *            上下文
	 * @return 图片
	 */
	public static Bitmap loadAssetBitmap(Context context, String name) {
		Bitmap bitmap = null;
		try {
			InputStream inputStream = context.getResources().getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is also returned when BitmapFactory cannot decode the stream's data.
		return bitmap;
	}
}
