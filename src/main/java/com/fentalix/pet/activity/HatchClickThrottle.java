package com.fentalix.pet.activity;

final class HatchClickThrottle {
	private CreatePetActivity activity;
	private long lastClickTime;

	HatchClickThrottle(CreatePetActivity activity) {
	}

	/**
	 * A click within 500 ms of the last accepted click is rapid and does not move the timer.
	 */
	public final boolean isRapidClick() {
		long cur = System.currentTimeMillis();
		boolean rapid = false;
		if (cur - lastClickTime < 500) {
			rapid = true;
		} else {
			rapid = false;
			lastClickTime = cur;

		}
		return rapid;
	}
}
