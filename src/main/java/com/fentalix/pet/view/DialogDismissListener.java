/*
 * Click listener that cancels the dialog given to its constructor, whatever view it is attached
 * to.
 */
package com.fentalix.pet.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	@SuppressWarnings("unused")
	private PetShowDialog owner;
	DialogDismissListener(PetShowDialog petShowDialog, Dialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}
}
