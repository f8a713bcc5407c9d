// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.RecognizerListener, an AIDL callback
// in the real SDK; here a plain interface with an abstract Stub for the app to extend).
package com.iflytek.speech;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onResult(RecognizerResult result, boolean isLast);

	void onEndOfSpeech();

	void onError(int errorCode);

	abstract class Stub implements RecognizerListener {
		public Stub() {
		}
	}
}
