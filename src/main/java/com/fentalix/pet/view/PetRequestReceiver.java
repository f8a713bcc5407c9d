package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 宠物的请求（饿了、脏了……）：在对话气泡中显示对应的图片
 */
final class PetRequestReceiver extends BroadcastReceiver {
	private PetChatView chatView;

	PetRequestReceiver(PetChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The "what" extra is passed on as is, so a missing extra arrives as null.
		chatView.showDialogImage(intent.getStringExtra("what"));
	}
}
