package com.fentalix.pet.activity;

import android.view.View;

/**
 * Finishes the Msc screen.
 */
final class MscCloseListener implements View.OnClickListener {
	private MscActivity activity;

	MscCloseListener(MscActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
