package com.fentalix.pet.view;

import android.view.View;

final class ShowRenameDialogListener implements View.OnClickListener {
	private PetShowDialog owner;
	ShowRenameDialogListener(PetShowDialog paramPetShowDialog){
		this.owner = paramPetShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		owner.renameDialog.show();
	}
}
