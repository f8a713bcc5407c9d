/*
 * Finishes its SettingsSoundActivity when the attached view is clicked, which closes the sound
 * settings screen.
 */
package com.taltarex.activity;

import android.view.View;

final class SoundCloseClickListener implements View.OnClickListener {

	private SettingsSoundActivity activity;
	
	SoundCloseClickListener(SettingsSoundActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
