/*
 * Saves the text typed in the rename dialog as the name of the pet at owner.selectedIndex. It
 * updates the shown name first, then cancels the dialog, and the text is used as typed with no
 * check for an empty entry.
 */
package com.fentalix.pet.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fentalix.pet.jarTools.PetListManager;

/**
 * 功能：宠物名字设置响应事件
 *
 */
final class NameSaveListener implements View.OnClickListener{
	private final Dialog dialog;
	private final EditText nameInput;
	private PetShowDialog owner;
	NameSaveListener(PetShowDialog petShowDialog, EditText nameInput, Dialog dialog){
		this.owner = petShowDialog;
		this.nameInput = nameInput;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		//显示新名字
		owner.nameView.setText(nameInput.getText().toString());
		//保存新名字
		PetListManager.getInstance().setPetNameAt(PetShowDialog.context, owner.selectedIndex, nameInput.getText().toString());
		dialog.cancel();
	}
}
