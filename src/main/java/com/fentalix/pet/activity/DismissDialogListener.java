package com.fentalix.pet.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog. The activity argument is not used.
 */
final class DismissDialogListener implements View.OnClickListener {
	private CreatePetActivity activity;
	private final Dialog dialog;

	DismissDialogListener(CreatePetActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}
}
