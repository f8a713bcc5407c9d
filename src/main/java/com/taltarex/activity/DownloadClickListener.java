/*
 * When the attached view is clicked, asks its SettingsActivity to show the download dialog,
 * passing that activity's appContext.
 */
package com.taltarex.activity;

import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
	
	private SettingsActivity activity;
	
	DownloadClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.showDownloadDialog(this.activity.appContext);
	}
}
