package com.fentalix.pet.activity;

/**
 * Starts voice chat through mscManager. As a Runnable, it can be posted to run later.
 */
final class MscStartRunnable implements Runnable {
	private MscActivity activity;

	MscStartRunnable(MscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mscManager.startVoiceChat();
	}
}
