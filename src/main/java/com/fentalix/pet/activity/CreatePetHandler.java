package com.fentalix.pet.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Re-enables clicks on the create screen. Click listeners check resumed, which stays false until a
 * message with what == 1 arrives.
 */
final class CreatePetHandler extends Handler {
	private CreatePetActivity activity;
	
	CreatePetHandler(CreatePetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Any other message code is ignored.
		if (msg.what == 1)
			activity.resumed = true;
	}
}
