/*
 * Receives the synthesizer engine's init callback for SpeechSynthesizerManager; onInit takes no
 * action on the module or result code.
 */
package com.fentalix.speech;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;

final class SynthesizerInitListener implements InitListener {
	private SpeechSynthesizerManager manager;

	SynthesizerInitListener(SpeechSynthesizerManager manager) {
		
	}

	@Override
	public final void onInit(ISpeechModule module, int code) {
		
	}
}
