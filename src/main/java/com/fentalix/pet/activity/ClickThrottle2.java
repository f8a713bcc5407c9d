package com.fentalix.pet.activity;

final class ClickThrottle2 {
	private CreatePetActivity activity;
	private long lastClickTime;

	ClickThrottle2(CreatePetActivity activity) {
	}

	ClickThrottle2(CreatePetActivity activity, byte marker) {
		this(activity);
	}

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
