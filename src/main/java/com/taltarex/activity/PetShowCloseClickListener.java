/*
 * Finishes its SettingsPetShowActivity when the attached view is clicked, which closes that
 * settings screen.
 */
package com.taltarex.activity;

import android.view.View;

final class PetShowCloseClickListener implements View.OnClickListener {
	
	private SettingsPetShowActivity activity;
	
	PetShowCloseClickListener(SettingsPetShowActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
