// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.ISpeechModule): the common type of the
// speech modules (synthesizer, understander, recognizer), handed to InitListener.onInit.
package com.iflytek.speech;

public interface ISpeechModule {
	int setParameter(String key, String value);

	boolean destory();
}
