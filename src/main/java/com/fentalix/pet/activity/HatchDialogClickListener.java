package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.pet.tools.ResourceUtil;

/**
 * A tap anywhere on the hatch-failed dialog view closes it and hides the hatch pet and cage views.
 */
final class HatchDialogClickListener implements View.OnClickListener {
	private ShowHatchDialogRunnable parent;

	HatchDialogClickListener(ShowHatchDialogRunnable h) {
		parent = h;
	}

	@Override
	public final void onClick(View v) {
		if (parent.activity.clickThrottle.isRapidClick()
				|| !parent.activity.resumed) {
			return;
		}
		parent.activity.soundPlayer.playVoice(parent.activity.getResources()
				.getString(
						ResourceUtil.getStringId(parent.activity.context,
								"voice_clickvoice")));
		// hide() keeps the dialog instance. ShowHatchDialogRunnable replaces it on its next run.
		parent.activity.talkDialog.hide();
		parent.activity.hatchPetView.setVisibility(View.GONE);
		parent.activity.hatchCageView.setVisibility(View.GONE);
	}
}
