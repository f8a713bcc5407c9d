// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.InitListener): told once a module is ready;
// code 0 = ready, 21001 = speech service not installed.
package com.iflytek.speech;

public interface InitListener {
	void onInit(ISpeechModule module, int code);
}
