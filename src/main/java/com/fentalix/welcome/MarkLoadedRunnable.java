/*
 * Forces loadingFinished to true, whatever the loaded count, so the next JumpRunnable check
 * proceeds.
 */
package com.fentalix.welcome;

final class MarkLoadedRunnable implements Runnable {

    private BaseWelcomeActivity activity;

    MarkLoadedRunnable(BaseWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadingFinished = true;
    }

}
