// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent, vendor jar, not available).
// It sends nothing anywhere: every call is written to the Android log under the tag "TCAgent".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class TCAgent {
	private static final String TAG = "TCAgent";

	private TCAgent() {
	}

	public static void init(Context context) {
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void setReportUncaughtExceptions(boolean enabled) {
		Log.i(TAG, "report uncaught exceptions: " + enabled);
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event: " + eventId);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "page start: " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "page end: " + activity.getClass().getName());
	}
}
