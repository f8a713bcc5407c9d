/*
 * Handles the delayed end-of-animation message: it removes the PetOverlay window, broadcasts the
 * animend action with the overlay's current function, and then clears the shared animation path.
 */
package com.fentalix.pet.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentalix.pet.state.PetConfig;

final class AnimEndHandler extends Handler {
	private PetOverlay owner;

	AnimEndHandler(PetOverlay petOverlay) {
		this.owner = petOverlay;
	}

	@Override
	public final void handleMessage(Message message) {
		owner.hideOverlay();
		Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
		intent.putExtra("function", owner.currentFunction);
		owner.context.sendBroadcast(intent);
		PetConfig.animPath = null;
	}
}
