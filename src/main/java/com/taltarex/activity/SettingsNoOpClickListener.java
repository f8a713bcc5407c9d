package com.taltarex.activity;

import android.view.View;

final class SettingsNoOpClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;
	
	SettingsNoOpClickListener(SettingsActivity settingsActivity) {
	}
	
	@Override
	public final void onClick(View v) {
	}

}
