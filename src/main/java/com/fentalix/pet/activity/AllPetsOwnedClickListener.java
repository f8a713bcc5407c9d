package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Click handler for the buy-pet dialog's "already own every pet" choice. It only logs the event,
 * plays the click sound and hides the dialog.
 */
final class AllPetsOwnedClickListener implements View.OnClickListener {
	private CreatePetActivity activity;

	AllPetsOwnedClickListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Rapid repeat clicks are ignored, and so are clicks while the activity is not marked
		// resumed.
		if (activity.clickThrottle.isRapidClick() || !activity.resumed) {
			return;
		} else {
			TCAgent.onEvent(activity.context, "1.3.6_CreatePetActivity---所有宠物都有");
			activity.soundPlayer.playVoice(activity.getResources().getString(
					ResourceUtil.getStringId(activity.context,
							"voice_clickvoice")));
			// hide() keeps the dialog object, so it can be shown again later.
			activity.buyPetDialog.hide();
		}

	}
}
