package com.taltarex.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	private SettingsActivity activity;
	
	EmptyDialogClickListener(SettingsActivity settingsActivity) {
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//do nothing
	}

}
