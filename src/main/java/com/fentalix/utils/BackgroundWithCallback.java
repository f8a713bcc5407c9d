/*
 * Runnable that sets an ImageView background, starts it when it is an AnimationDrawable, then
 * schedules a callback on the same view.
 */
package com.fentalix.utils;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class BackgroundWithCallback implements Runnable {
	
	private final ImageView imageView;
	private final Drawable drawable;
	private final Runnable callback;
	private final long delayMillis;

	BackgroundWithCallback(ImageView imageView, Drawable drawable, Runnable callback, long delayMillis) {
		this.imageView = imageView;
		this.drawable = drawable;
		this.callback = callback;
		this.delayMillis = delayMillis;
	}
	
	@Override
	public final void run() {
		imageView.setBackgroundDrawable(drawable);
		
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getBackground()).start();
		}
		
		// The delay counts from this moment, when the background is already applied, and even a
		// zero delay queues the callback behind work already posted to the view.
		imageView.postDelayed(callback, delayMillis);
	}
}
