/*
 * Finishes its HelpActivity when the attached view is clicked, which closes the help screen.
 */
package com.taltarex.activity;

import android.view.View;

final class HelpCloseClickListener implements View.OnClickListener {
	
	private HelpActivity activity;
	
	HelpCloseClickListener(HelpActivity activity) {
		this.activity = activity; 
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
