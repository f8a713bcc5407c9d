/*
 * When the attached view is clicked, shows a short toast with a fixed message from its
 * AboutActivity; nothing is checked or fetched here.
 */
package com.taltarex.activity;

import android.view.View;
import android.widget.Toast;

final class AboutUpdateClickListener implements View.OnClickListener {
	
	private AboutActivity activity;
	
	AboutUpdateClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder sb = new StringBuilder();
		// The message is a literal rather than a resource lookup, so it does not change with the
		// device locale.
		sb.append("\u6b63\u5728\u66f4\u65b0,\u8bf7\u7a0d\u5019");
		Toast.makeText(activity, sb.toString(), Toast.LENGTH_SHORT).show();
	}

}
