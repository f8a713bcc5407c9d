package com.fentalix.pet.view;

import android.view.View;

final class DialogShowListener implements View.OnClickListener {
	private PetShowDialog owner;
	DialogShowListener(PetShowDialog paramPetShowDialog){
		this.owner = paramPetShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		owner.renameDialog.show();
	}
}
