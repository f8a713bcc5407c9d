package com.fentalix.scene;

import android.graphics.Bitmap;

/**
 * 精灵的图片来源：取目录folder下第index张图片
 */
public interface ImageCache {
	/**
	 * index counts images within folder. Implementations decide what an out-of-range index
	 * returns.
	 */
	Bitmap loadBitmap(String folder, int index);
}
