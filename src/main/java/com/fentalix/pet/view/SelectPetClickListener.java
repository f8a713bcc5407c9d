/*
 * Tells the optional listener that the choice is made, then cancels the pet dialog; a null
 * listener only skips the callback.
 */
package com.fentalix.pet.view;

import android.view.View;

/**
 * 功能：选定宠物，通知对话框关闭的回调并关闭对话框
 *
 */
final class SelectPetClickListener implements View.OnClickListener {
	private PetShowDialog owner;
	SelectPetClickListener(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final void onClick(View view) {
		if (owner.listener != null)
			owner.listener.onAction();
		owner.dialog.cancel();
	}
}
