package com.taltarex.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses only the dialog given at construction, the one that holds the guide view.
 */
final class GuideDialogCloseClickListener implements View.OnClickListener {
	
	private Dialog dialog;
	
	GuideDialogCloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
