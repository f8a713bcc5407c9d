package com.fentalix.pet.activity;

import android.view.View;

import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaOfferRequest;
import com.fentalix.da.wrapper.PayCallback;
import com.tendcloud.tenddata.TCAgent;

/**
 * Starts an offer request with DaManager.
 */
final class PayPointsClickListener implements View.OnClickListener {
	private CreatePetActivity activity;

	PayPointsClickListener(CreatePetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// Logged before the throttle check, so throttled clicks are counted too.
		TCAgent.onEvent(activity.context, "1.3.6_CreatePetActivity---支付积分");
		if (activity.clickThrottle.isRapidClick() || !activity.resumed) {
			return;
		} else {
			DaOfferRequest dor = new DaOfferRequest();
			dor.name = "test";
			// The current time in milliseconds, as a string, serves as the request id.
			dor.requestId = System.currentTimeMillis() + "";
			dor.offerType = 0;
			dor.limit = 1;
			// activity.context must implement PayCallback, or this cast throws ClassCastException.
			DaManager.getInstance(activity.context).requestOffer(
					activity.context, dor, (PayCallback) activity.context);
		}
	}
}
