/*
 * Redraw loop: it requests a redraw of the preview view and reposts itself every 10 ms until the
 * view removes it with removeCallbacks.
 */
package com.fentalix.pet.view.anim;

final class InvalidateRunnable implements Runnable {
	private LWPreviewView view;

	InvalidateRunnable(LWPreviewView view) {
		this.view = view;
	}

	public final void run() {
		view.postInvalidate();
		view.postDelayed(this, 10);
	}
}
