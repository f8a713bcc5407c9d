/*
 * Sprite that draws one frame bitmap from the ImageCache, stretched to the sprite's bounds with
 * its paint. Changing frame recycles the previous bitmap before loading the next; reset() recycles
 * it and drops the reference.
 */
package com.fentalix.pet.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fentalix.scene.ImageCache;
import com.fentalix.scene.ScreenScaler;

import org.xmlpull.v1.XmlPullParser;

/**
 * A {@link Sprite} that displays a scaled {@link Bitmap}.
 */
public class BitmapSprite extends Sprite {

	private Bitmap bitmap;
	private Rect sourceRect;

	/**
	 * Constructor.
	 */
	public BitmapSprite(ImageCache imageCache, ScreenScaler scaler, XmlPullParser parser) {
		super(imageCache, scaler, parser);
	}

	@Override
	public final void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, sourceRect, getBounds(), getPaint());
		}
	}

	@Override
	public final void setFrame(String assetFolder, int index) {
		if (bitmap != null) {
			// Recycled before replacement, so no other holder may draw the old bitmap afterwards.
			bitmap.recycle();
		}
		// This also runs from the Sprite constructor, before this class's own constructor body.
		bitmap = getImageCache().loadBitmap(assetFolder, index);
		if (bitmap != null) {
			// The source rectangle covers the whole bitmap, and draw scales it into the float
			// bounds.
			sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}

	}

	@Override
	public final void release() {
		// Do nothing.
	}

	@Override
	public final void reset() {
		super.reset();
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
