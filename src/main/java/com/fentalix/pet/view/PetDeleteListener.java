package com.fentalix.pet.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fentalix.pet.jarTools.PetListManager;

/**
 * 功能：宠物删除响应事件
 *
 */
final class PetDeleteListener implements View.OnClickListener{
	private final Dialog dialog;
	private PetShowDialog owner;
	PetDeleteListener(PetShowDialog petShowDialog, Dialog dialog){
		this.owner = petShowDialog;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View view) {
		//如果是唯一的，就不让删
		if (PetListManager.getInstance().getPetCount(PetShowDialog.context) > 1){	
			//删除
			PetListManager.getInstance().setCurrentPet(PetShowDialog.context, owner.selectedIndex);
			owner.gallery.setAdapter(new PetGalleryAdapter(owner));
		}
		else{
			Toast.makeText(PetShowDialog.context, "这是最后一只宠物了", Toast.LENGTH_SHORT).show();
		}
		dialog.cancel();
	}
}
