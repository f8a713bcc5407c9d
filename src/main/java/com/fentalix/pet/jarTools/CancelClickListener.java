/*
 * Dialog button handler whose only effect is to broadcast the dialog-end action through
 * VoiceHelper.sendBroadcastAction, using the context given at construction.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;
import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private VoiceHelper voiceHelper;
	private final Context context;

	CancelClickListener(VoiceHelper vh, Context ctx) {
		this.context = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VoiceHelper.sendBroadcastAction("com.fentalix.dialog.end", context);
	}

}
