package com.fentalix.pet.view;

import android.view.View;

/**
 * 功能：关闭对话框响应事件
 *
 */
final class DialogCancelListener implements View.OnClickListener {
	private PetShowDialog owner;
	DialogCancelListener(PetShowDialog petShowDialog){
		this.owner = petShowDialog;
	}
	@Override
	public final void onClick(View paramView) {
		if (owner.listener != null)
			owner.listener.onAction();
		owner.dialog.cancel();
	}
}
