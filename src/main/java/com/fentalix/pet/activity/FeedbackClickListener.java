package com.fentalix.pet.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.fentalix.pet.tools.ResourceUtil;

/**
 * Feedback is not offered here. A tap closes the dialog and shows a "cannot feedback" toast.
 */
final class FeedbackClickListener implements View.OnClickListener {
	private PetHomeActivity activity;
	private final Dialog dialog;

	FeedbackClickListener(PetHomeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is cancelled before the toast appears, so the toast is not covered.
		dialog.cancel();
		Toast.makeText(
				activity.context,
				activity.getResources().getString(
						ResourceUtil.getStringId(activity.context,
								"pet_home_cannot_feedback")), Toast.LENGTH_SHORT).show();
	}

}
