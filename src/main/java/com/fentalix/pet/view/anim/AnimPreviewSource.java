/*
 * Supplies the preview animation scene with its size and files: width and height come from the
 * display, while bitmaps and streams come either from the current pet's zip package or from the
 * app's assets. A prefix on the name or path picks the source, and the pet is whichever one
 * PetConfig.currentPetName names at the moment of the call.
 */
package com.fentalix.pet.view.anim;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

import com.fentalix.anim.AnimationScene;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;

import java.io.IOException;
import java.io.InputStream;

public final class AnimPreviewSource extends AnimationScene {
	private Context context;

	public AnimPreviewSource(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final int getSceneWidth(Display display) {
		return display.getWidth();
	}

	@Override

	public final Bitmap loadBitmap(String fileName, int index) {
		Bitmap bmp = null;
		// Names starting with "sd" are frame sets inside the current pet's zip package; index
		// picks the frame.
		if (fileName.startsWith("sd")) {
			ZipPetResourceLoader zipPetLoader = ZipPetResourceLoader
					.getInstance(context);
			bmp = zipPetLoader.getBitmap(PetConfig.currentPetName,  fileName,index);
		} else {
			// Otherwise frames live under assets/anim/<fileName>, and the index-th entry of the
			// directory listing is decoded, e.g. index 2 opens the third listed file; index must
			// be below the number of files or the array access throws.
			String path = new StringBuilder("anim/").append(fileName)
					.toString();
			AssetManager assetManager = context.getAssets();
			try {
				String[] list = assetManager.list(path);
				InputStream is = assetManager.open(new StringBuilder(String
						.valueOf(path)).append("/").append(list[index])
						.toString());
				bmp = BitmapFactory.decodeStream(is);
				is.close();

			} catch (IOException e) {
				// On an I/O failure the error is only printed and null is returned.
				e.printStackTrace();
			}
		}

		return bmp;
	}

	@Override
	public final InputStream openStream(String fileName, String path) {
		InputStream is = null;
		// Paths under anim_full_screen are read as path/fileName from the current pet's zip
		// package; any other path is read from assets, with null returned if opening fails.
		if (path.startsWith("anim_full_screen")) {
			is = ZipPetResourceLoader.getInstance(context).openStream(
					PetConfig.currentPetName,
					new StringBuilder(String.valueOf(path)).append("/")
							.append(fileName).toString());
		} else {
			try {
				is = context.getAssets().open(
						new StringBuilder(String.valueOf(path)).append("/")
								.append(fileName).toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return is;
	}

	@Override
	public final int getSceneHeight(Display display) {
		return display.getHeight();
	}
}
