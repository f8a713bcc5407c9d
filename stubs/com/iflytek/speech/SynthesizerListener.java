// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SynthesizerListener, an AIDL callback
// in the real SDK; here a plain interface with an abstract Stub for the app to extend).
package com.iflytek.speech;

public interface SynthesizerListener {
	void onBufferProgress(int progress);

	void onCompleted(int code);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int progress);

	void onSpeakResumed();

	/**
	 * Unlike the SDK's AIDL Stub, this is not a Binder.
	 */
	abstract class Stub implements SynthesizerListener {
		public Stub() {
		}
	}
}
