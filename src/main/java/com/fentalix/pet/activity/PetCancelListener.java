package com.fentalix.pet.activity;

import android.content.DialogInterface;

import com.fentalix.pet.state.PetConfig;

/**
 * Restarts the pet animation after a dialog is cancelled, but only while the pet is showing.
 */
final class PetCancelListener implements DialogInterface.OnCancelListener {
	private PetHomeActivity activity;

	PetCancelListener(PetHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (activity.petShowing)
			activity.viewManager.startPet(PetConfig.currentPetName);
	}
}
