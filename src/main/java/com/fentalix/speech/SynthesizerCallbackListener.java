/*
 * Callback stub passed to each startSpeaking and stopSpeaking call from SpeechSynthesizerManager.
 * Every playback event, completion included, arrives here and is ignored, so the manager learns
 * nothing about progress or the end of speech.
 */
package com.fentalix.speech;

import com.iflytek.speech.SynthesizerListener;

final class SynthesizerCallbackListener extends SynthesizerListener.Stub {
	private SpeechSynthesizerManager manager;

	SynthesizerCallbackListener(SpeechSynthesizerManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onBufferProgress(int progress) {
		
	}

	@Override
	public final void onCompleted(int code) {
		
	}

	@Override
	public final void onSpeakBegin() {
		
	}

	@Override
	public final void onSpeakPaused() {
		
	}

	@Override
	public final void onSpeakProgress(int progress) {
		
	}

	@Override
	public final void onSpeakResumed() {
		
	}

}
