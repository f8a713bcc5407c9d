/*
 * Advances the welcome grid's highlight and reposts itself every 200 ms until
 * BaseWelcomeActivity.onDestroy removes it.
 */
package com.fentalix.welcome;

final class GridAnimRunnable implements Runnable {

	private BaseWelcomeActivity activity;

	GridAnimRunnable(BaseWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.bottomProcessGrid.selectNext();
		activity.handler.postDelayed(this, 200);
	}

}
