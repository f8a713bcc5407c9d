/*
 * Receives the understander's init callback and only logs the result code, with no retry or state
 * change whatever its value.
 */
package com.fentalix.speech;

import android.util.Log;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;

final class UnderstanderInitListener implements InitListener {
	private SpeechUnderstanderManager manager;

	UnderstanderInitListener(SpeechUnderstanderManager manager) {
		
	}

	@Override
	public final void onInit(ISpeechModule module, int code) {
		Log.i("初始化", "init" + code);
	}
}
