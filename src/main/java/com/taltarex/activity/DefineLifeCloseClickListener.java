/*
 * Finishes its SettingsDefineLifeActivity when the attached view is clicked, which closes that
 * screen.
 */
package com.taltarex.activity;

import android.view.View;

final class DefineLifeCloseClickListener implements View.OnClickListener {
	
	private SettingsDefineLifeActivity activity;
	
	DefineLifeCloseClickListener(SettingsDefineLifeActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
