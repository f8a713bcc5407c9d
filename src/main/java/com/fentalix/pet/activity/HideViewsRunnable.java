package com.fentalix.pet.activity;

import android.view.View;

/**
 * Hides the hatch pet and cage views. As a Runnable, it can be posted to run later.
 */
final class HideViewsRunnable implements Runnable {
	private CreatePetActivity activity;

	HideViewsRunnable(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hatchPetView.setVisibility(View.GONE);
		activity.hatchCageView.setVisibility(View.GONE);
	}
}
