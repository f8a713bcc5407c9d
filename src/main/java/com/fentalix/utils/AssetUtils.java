/*
 * Opens files bundled in the app's assets through the context's AssetManager, returning null
 * instead of throwing when an asset cannot be opened.
 */
package com.fentalix.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {

	/**
	 * The caller owns the returned stream and must close it; BitmapUtils.decodeStream does so
	 * after decoding.
	 */
	public static InputStream openAssetStream(Context context, String fileName) {
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	private static AssetFileDescriptor openAssetDescriptor(Context context, String fileName) {
		AssetFileDescriptor assetFileDescriptor = null;
		try {
			assetFileDescriptor = context.getAssets().openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return assetFileDescriptor;
	}
}
