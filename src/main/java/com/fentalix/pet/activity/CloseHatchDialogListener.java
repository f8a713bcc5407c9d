package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;

/**
 * Closes the hatch talk dialog and leaves this screen.
 */
final class CloseHatchDialogListener implements View.OnClickListener {
	private CreatePetActivity activity;

	CloseHatchDialogListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.clickThrottle.isRapidClick() || !activity.resumed) {
			return;
		} else {
			/** 防止连环点击 点击一下退出当前页面 **/
			activity.resumed = false;
			activity.talkDialog.cancel();
			// In first-launch mode, PetHomeActivity is started before finishing, so the app opens
			// the home screen instead of just closing.
			if (activity.firstActivity == false) {
				activity.finish();
			} else {
				Intent intent = new Intent(activity.context,
						PetHomeActivity.class);
				activity.context.startActivity(intent);
				activity.finish();
			}
		}
	}
}
