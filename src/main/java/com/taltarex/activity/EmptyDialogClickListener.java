/*
 * Dialog button handler with an empty body, so a click on that button runs no code of its own.
 */
package com.taltarex.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//do nothing
	}

}
