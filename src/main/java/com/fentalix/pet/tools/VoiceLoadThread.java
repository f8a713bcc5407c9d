package com.fentalix.pet.tools;

import com.fentalix.pet.state.PetConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：把缺少的语音从程序资源复制到语音目录
 */
final class VoiceLoadThread extends Thread {
	private VoiceManager owner;

	VoiceLoadThread(VoiceManager voiceManager) {
		super();
		this.owner = voiceManager;
	}

	@Override
	public final void run() {
		// Set before the copy and cleared in finally, so the flag drops even when opening or
		// copying fails.
		PetConfig.isCopying = true;
		try {
			// Copies asset voice/<voiceFile> to voiceDir/<voiceFile>.
			InputStream inputStream = owner.con.getAssets().open("voice/" + owner.voiceFile);
			VoiceManager.copyStreamToFile(inputStream, owner.voiceDir, owner.voiceDir + "/" + owner.voiceFile);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			PetConfig.isCopying = false;
		}
	}
}
