package com.fentalix.pet.activity;

import android.content.DialogInterface;

/**
 * Clears the hatching flag when the dialog is cancelled, so egg taps and the home button work
 * again.
 */
final class HatchCancelListener implements DialogInterface.OnCancelListener {
	private CreatePetActivity activity;

	HatchCancelListener(CreatePetActivity ced) {
		activity = ced;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		activity.hatching = false;
	}
}
