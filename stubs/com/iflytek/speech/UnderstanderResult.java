// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.UnderstanderResult): the understanding
// result, an XML document (<nlp><rawtext/>...<result><focus/><object><name/></object><content/></result></nlp>).
package com.iflytek.speech;

public class UnderstanderResult {
	private final String resultString;

	UnderstanderResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
