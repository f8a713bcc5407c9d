/*
 * Loads asset images into Bitmaps and BitmapDrawables, and holds helpers that rescale a bitmap,
 * read a view's drawing cache and sniff an image format from its leading bytes. Asset loading goes
 * AssetUtils.openAssetStream, then decodeStream, then wraps the result in a BitmapDrawable.
 */
package com.fentalix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

	/**
	 * A missing asset reaches decodeStream as a null stream.
	 */
	public static Bitmap loadAssetBitmap(Context context, String fileName) {
		InputStream inputStream = AssetUtils.openAssetStream(context, fileName);
		return decodeStream(inputStream);
	}

	/**
	 * Takes height before width and scales each axis on its own, so aspect ratio is not kept: a
	 * 100x50 bitmap asked for width 200 and height 200 gets sx 2.0 and sy 4.0. Once a new bitmap
	 * exists the passed one is recycled and must not be used again.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix m = new Matrix();
		float sx = (float) width / w;
		float sy = (float) height / h;
		m.postScale(sx, sy);
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
		if (scaledBitmap != null) {
			bitmap.recycle();
			bitmap = scaledBitmap;
		}
		return bitmap;
	}

	private static Bitmap captureViewBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		return view.getDrawingCache(true);
	}

	/**
	 * Closes the stream whether or not decoding produced a bitmap; a null stream is not closed.
	 */
	public static Bitmap decodeStream(InputStream inputStream) {

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

		if (null != inputStream) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	/**
	 * The string resource holds an asset file name, so the image comes from assets, not from
	 * drawable resources.
	 */
	public static Drawable loadResourceDrawable(Context context, int resId) {

		String name = context.getResources().getString(resId);
		
		Bitmap bitmap = loadAssetBitmap(context, name);
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Checks JPEG, GIF, PNG, then BMP and returns the first match's MIME string, or null when none
	 * matches, including any input shorter than two bytes.
	 */
	private static String detectMimeType(byte[] content) {

		String mimeType = null;

		if (isJpeg(content)) {
			mimeType = "image/jpeg";
		} else if (isGif(content)) {
			mimeType = "image/gif";
		} else if (isPng(content)) {
			mimeType = "image/png";
		} else if (isBmp(content)) {
			mimeType = "application/x-bmp";
		}

		return mimeType;
	}

	/**
	 * Unlike loadResourceDrawable, returns null when no bitmap could be loaded.
	 */
	public static Drawable loadAssetDrawable(Context context, String assetName) {

		Bitmap bitmap = loadAssetBitmap(context, assetName);
		
		if(bitmap == null) return null;
		
		return new BitmapDrawable(bitmap);
	}

	private static boolean isJpeg(byte[] content) {
		return content.length >= 2 && content[0] == (byte) 0xff
				&& content[1] == (byte) 0xd8;
	}

	private static boolean isGif(byte[] content) {
		return content.length >= 6 && content[0] == 'G' && content[1] == 'I'
				&& content[2] == 'F' && content[3] == '8'
				&& (content[4] == '7' || content[4] == '9') && content[5] == 'a';
	}

	private static boolean isPng(byte[] content) {
		return content.length >= 8 && content[0] == (byte) 137
				&& content[1] == 80 && content[2] == 78 && content[3] == 71
				&& content[4] == 13 && content[5] == 10 && content[6] == 26
				&& content[7] == 10;
	}

	
	private static boolean isBmp(byte[] content) {
		return content.length >= 2 && content[0] == 'B' && content[1] == 'M';
	}
}
