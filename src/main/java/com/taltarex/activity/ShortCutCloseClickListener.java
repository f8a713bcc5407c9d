/*
 * Finishes its SettingsShortCutOperActivity when the attached view is clicked, which closes the
 * shortcut settings screen.
 */
package com.taltarex.activity;

import android.view.View;

final class ShortCutCloseClickListener implements View.OnClickListener {
	
	private SettingsShortCutOperActivity activity;
	
	ShortCutCloseClickListener(SettingsShortCutOperActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
