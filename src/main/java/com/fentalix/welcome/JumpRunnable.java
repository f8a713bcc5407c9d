/*
 * Performs the welcome screen's jump if loading is finished; otherwise it checks again every 1000
 * ms until loadingFinished turns true or onDestroy removes it.
 */
package com.fentalix.welcome;

final class JumpRunnable implements Runnable {

    private BaseWelcomeActivity activity;

    JumpRunnable(BaseWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loadingFinished) {
            activity.jumpNext();
        } else {
            activity.handler.postDelayed(this, 1000);
        }
    }

}
