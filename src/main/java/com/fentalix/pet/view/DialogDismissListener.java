package com.fentalix.pet.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	private final Dialog dialog;
	@SuppressWarnings("unused")
	private PetShowDialog owner;
	DialogDismissListener(PetShowDialog paramPetShowDialog, Dialog paramDialog){
		this.dialog = paramDialog;
	}
	@Override
	public final void onClick(View paramView) {
		dialog.cancel();
	}
}
