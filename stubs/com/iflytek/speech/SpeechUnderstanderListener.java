// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SpeechUnderstanderListener, an AIDL
// callback in the real SDK; here a plain interface with an abstract Stub for the app to extend).
package com.iflytek.speech;

public interface SpeechUnderstanderListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onResult(UnderstanderResult result);

	void onEndOfSpeech();

	void onError(int errorCode);

	abstract class Stub implements SpeechUnderstanderListener {
		public Stub() {
		}
	}
}
