/*
 * Click listener that opens the owner's delete dialog and changes nothing else.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ShowDeleteDialogListener implements View.OnClickListener{
	private PetShowDialog owner;
	ShowDeleteDialogListener(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final void onClick(View view) {
		owner.deleteDialog.show();
	}
}
