/*
 * Click listener that opens the owner's rename dialog and changes nothing else.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ShowRenameDialogListener implements View.OnClickListener {
	private PetShowDialog owner;
	ShowRenameDialogListener(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final void onClick(View view) {
		owner.renameDialog.show();
	}
}
