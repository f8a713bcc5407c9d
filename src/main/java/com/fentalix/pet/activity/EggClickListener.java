package com.fentalix.pet.activity;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

/**
 * Tapping the egg either opens the buy-pet dialog or starts a hatch.
 */
final class EggClickListener implements View.OnClickListener {
	private CreatePetActivity activity;
	private final ImageView eggView;

	EggClickListener(CreatePetActivity activity, ImageView eggView) {
		this.activity = activity;
		this.eggView = eggView;
	}

	@Override
	public final void onClick(final View v) {

		if (activity.clickThrottle.isRapidClick() || !activity.resumed) {
			return;
		} else {
			TCAgent.onEvent(activity.context, "1.3.6_CreatePetActivity-----点击了蛋");
			// Taps during a hatch do nothing beyond the analytics event.
			if (!activity.hatching) {
				activity.soundPlayer.playVoice(activity.getResources().getString(
						ResourceUtil.getStringId(activity.context,
								"voice_clickvoice")));
				// Only a visible egg reacts.
				if (eggView.getVisibility() == View.VISIBLE) {
					final DaSwitcher daSwitcher = DaSwitcher
							.getInstance(activity.context);
					// With the offers switch on, the buy dialog is always shown, and loadPetList
					// is not called.
					if (daSwitcher.getOffersSwitcher()) {
						activity.prepareBuyPetDialog();
						activity.buyPetDialog.show();
					} else {
						// If loadPetList returns false, the buy dialog is shown instead of
						// hatching.
						if (!activity.loadPetList()) {
							activity.prepareBuyPetDialog();
							activity.buyPetDialog.show();
						} else {
							// The click sound plays a second time just before the hatch roll.
							activity.soundPlayer.playVoice(activity.getResources()
									.getString(
											ResourceUtil
													.getStringId(
															activity.context,
															"voice_clickvoice")));
							activity.rollHatch();
						}
					}
				}
			}
		}
	}
}
