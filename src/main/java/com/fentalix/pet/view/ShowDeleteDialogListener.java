package com.fentalix.pet.view;

import android.view.View;

final class ShowDeleteDialogListener implements View.OnClickListener{
	private PetShowDialog owner;
	ShowDeleteDialogListener(PetShowDialog paramPetShowDialog){
		this.owner = paramPetShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		owner.deleteDialog.show();
	}
}
