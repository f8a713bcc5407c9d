/*
 * Click listener whose body is empty, so clicks on the attached view run no code of their own.
 */
package com.taltarex.activity;

import android.view.View;

final class SettingsNoOpClickListener implements View.OnClickListener {
	
	@Override
	public final void onClick(View v) {
	}

}
