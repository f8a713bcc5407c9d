// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.RecognizerResult): the dictation result,
// iFlytek IAT JSON ({"sn":1,"ls":true,"ws":[{"bg":0,"cw":[{"w":"...","sc":0}]}]}).
package com.iflytek.speech;

public class RecognizerResult {
	private final String resultString;

	RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
