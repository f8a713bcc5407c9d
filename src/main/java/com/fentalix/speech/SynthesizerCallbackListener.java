package com.fentalix.speech;

import com.iflytek.speech.SynthesizerListener;

final class SynthesizerCallbackListener extends SynthesizerListener.Stub {
	private SpeechSynthesizerManager manager;

	SynthesizerCallbackListener(SpeechSynthesizerManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onBufferProgress(int arg0) {
		
	}

	@Override
	public final void onCompleted(int arg0) {
		
	}

	@Override
	public final void onSpeakBegin() {
		
	}

	@Override
	public final void onSpeakPaused() {
		
	}

	@Override
	public final void onSpeakProgress(int arg0) {
		
	}

	@Override
	public final void onSpeakResumed() {
		
	}

}
