/*
 * Confirm-button handler for the voice-pack dialog: it broadcasts the dialog-end action, sets
 * PetConfig.voicePackDownloading, then passes ApkDownloader a URL read from a system property or
 * from the built-in default.
 */
package com.fentalix.pet.jarTools;

import android.content.Context;
import android.content.DialogInterface;

import com.fentalix.girl.view.ApkDownloader;
import com.fentalix.pet.state.PetConfig;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private VoiceHelper voiceHelper;
	private final Context context;

	DownloadClickListener(VoiceHelper vh, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		VoiceHelper.sendBroadcastAction("com.fentalix.dialog.end", context);
		// The flag is raised before the download call, so it stays set even if that call throws.
		PetConfig.voicePackDownloading = true;
		// 语音包地址可由系统属性deskpet.voicepack.url指定
		ApkDownloader.download(context, System.getProperty("deskpet.voicepack.url", "https://open.voicecloud.cn/s"));
	}

}
