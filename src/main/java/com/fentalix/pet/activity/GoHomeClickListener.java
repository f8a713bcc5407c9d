package com.fentalix.pet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;

/**
 * Leaves the create screen for home, but only once a current pet exists.
 */
final class GoHomeClickListener implements View.OnClickListener {
	private CreatePetActivity activity;

	GoHomeClickListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Blocked during a hatch. Unlike other create-screen buttons, this one does not check
		// resumed.
		if (activity.hatching || activity.clickThrottle.isRapidClick())
			return;
		activity.soundPlayer.playVoice(activity.getResources().getString(
				ResourceUtil.getStringId(activity.context, "voice_clickvoice")));
		// A null or empty pet name means nothing has been adopted yet. The toast asks the user to
		// adopt one, and the screen stays open.
		if (PetConfig.currentPetName == null || PetConfig.currentPetName.equals("")) {
			Toast.makeText(activity.context, "先领养一只宠物吧",Toast.LENGTH_SHORT).show();
		} else {
			activity.soundPlayer.playVoice(activity.getResources().getString(
					ResourceUtil.getStringId(activity.context,
							"voice_tohome")));
			// In first-launch mode, PetHomeActivity is started, since this screen was not opened
			// from home.
			if (activity.firstActivity == true) {
				Intent intent = new Intent(activity, PetHomeActivity.class);
				activity.startActivity(intent);
			}
			activity.finish();
		}

	}
}
