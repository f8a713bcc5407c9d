/*
 * Receives the recognizer engine's init callback for SpeechRecognizerManager; onInit takes no
 * action on the module or result code.
 */
package com.fentalix.speech;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;

final class RecognizerInitListener implements InitListener {
	private SpeechRecognizerManager manager;

	RecognizerInitListener(SpeechRecognizerManager manager) {
	}

	@Override
	public final void onInit(ISpeechModule module, int code) {
		
	}
}
