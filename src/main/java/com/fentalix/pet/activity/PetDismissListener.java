package com.fentalix.pet.activity;

import android.content.DialogInterface;

import com.fentalix.pet.state.PetConfig;

/**
 * Restarts the pet animation after a dialog is dismissed, but only while the pet is showing.
 * Cancelling a dialog also dismisses it, so if both listeners are attached, startPet runs twice.
 */
final class PetDismissListener implements DialogInterface.OnDismissListener {
	private PetHomeActivity activity;

	PetDismissListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.petShowing)
			activity.viewManager.startPet(PetConfig.currentPetName);
	}
}
