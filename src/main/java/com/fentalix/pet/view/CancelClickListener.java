/*
 * Click handler that cancels the single Dialog given to its constructor; PetShowDialog uses it for
 * the cancel view of the delete-confirmation dialog.
 */
package com.fentalix.pet.view;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private PetShowDialog owner;

	CancelClickListener(PetShowDialog owner, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
