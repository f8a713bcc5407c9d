package com.fentalix.pet.view;

import android.view.View;

final class DialogOpenListener implements View.OnClickListener{
	private PetShowDialog owner;
	DialogOpenListener(PetShowDialog paramPetShowDialog){
		this.owner = paramPetShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		owner.deleteDialog.show();
	}
}
