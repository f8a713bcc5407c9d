/*
 * Click handler for the back button: moves the owner's gallery one position left with animation,
 * and does nothing at position 0 or when nothing is selected (position -1).
 */
package com.fentalix.pet.view;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
	private PetShowDialog owner;

	PrevClickListener(PetShowDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		int selectedIndex = owner.gallery.getSelectedItemPosition();
		if (selectedIndex > 0) {
			--selectedIndex;
			owner.gallery.setSelection(selectedIndex, true);
		}
	}
}
