/*
 * Dialog button handler that logs an analytics event through TCAgent and then starts an APK
 * download through ApkDownloader.
 */
package com.taltarex.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.fentalix.girl.view.ApkDownloader;
import com.tendcloud.tenddata.TCAgent;

final class DownloadApkDialogListener implements DialogInterface.OnClickListener {
	
	private SettingsActivity activity;
	private final Context context;

	DownloadApkDialogListener(SettingsActivity settingsActivity, Context context) {
		this.activity = settingsActivity;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The event is logged with the activity's appContext, while the download below uses the
		// context passed to the constructor.
		TCAgent.onEvent(this.activity.appContext, "\u8bbe\u7f6e\u754c\u9762---\u70b9\u51fb\u4e0b\u8f7dEasyTouch");
		// The address comes from the "deskpet.easytouch.url" system property and falls back to a
		// built-in default when that property is unset.
		ApkDownloader.download(context, System.getProperty("deskpet.easytouch.url", "https://downloads.example/file/pet/EasyTouch1.0.apk"));
	}

}
