/*
 * Moves the pet gallery selection one step forward without animation and stops at the last pet;
 * with three pets, a click at position 2 does nothing.
 */
package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.pet.jarTools.PetListManager;

final class GalleryNextListener implements View.OnClickListener {
	private PetShowDialog owner;
	GalleryNextListener(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final void onClick(View view) {
		int i = owner.gallery.getSelectedItemPosition();
		if (i < PetListManager.getInstance().getPetCount(PetShowDialog.context) - 1)
			owner.gallery.setSelection(i + 1, false);
	}
}
