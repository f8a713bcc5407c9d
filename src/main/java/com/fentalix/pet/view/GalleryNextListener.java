package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.pet.jarTools.PetListManager;

final class GalleryNextListener implements View.OnClickListener {
	private PetShowDialog owner;
	GalleryNextListener(PetShowDialog paramPetShowDialog){
		this.owner = paramPetShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		int i = owner.gallery.getSelectedItemPosition();
		if (i < PetListManager.getInstance().getPetCount(PetShowDialog.context) - 1)
			owner.gallery.setSelection(i + 1, false);
	}
}
