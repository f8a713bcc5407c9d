/*
 * Finishes its SettingsActivity when the attached view is clicked, which closes the settings
 * screen.
 */
package com.taltarex.activity;

import android.view.View;

final class SettingsCloseClickListener implements View.OnClickListener{
	
	private SettingsActivity activity;
	
	SettingsCloseClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
