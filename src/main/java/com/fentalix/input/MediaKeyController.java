/*
 * Imitates hardware media buttons by broadcasting ACTION_MEDIA_BUTTON with a key-down event for
 * next, previous or stop. Only the down action is sent. One Intent is reused, and each call
 * replaces its key-event extra before broadcasting through the given Context.
 */
package com.fentalix.input;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public final class MediaKeyController {

	private Intent intent;
	
	public MediaKeyController() {
		intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
	}
	
	/**
	 * Does nothing, and the instance stays usable after it is called.
	 */
	public final void release() {
	}
	
	public final void sendNextKey(Context context) {
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
		
		context.sendBroadcast(intent);
	}
	
	public final void sendPreviousKey(Context context) {
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));

		context.sendBroadcast(intent);
	}
	
	public final void sendStopKey(Context context) {
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
		
		context.sendBroadcast(intent);
	}
}
