/*
 * Runnable posted to an ImageView that sets a background drawable and starts it when it is an
 * AnimationDrawable.
 */
package com.fentalix.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class BackgroundSetter implements Runnable {
	
	private final ImageView imageView;
	private final Drawable drawable;

	BackgroundSetter(ImageView imageView, Drawable drawable) {
		this.imageView = imageView;
		this.drawable = drawable;
	}
	
	@Override
	public final void run() {
		// Set first so that getBackground below returns this same drawable to start.
		imageView.setBackgroundDrawable(drawable);
		
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
	}

}
