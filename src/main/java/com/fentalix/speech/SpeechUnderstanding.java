package com.fentalix.speech;

/*
 * Entities implement this interface take the responsibility of speech understanding.
*/
public interface SpeechUnderstanding {
	/**
	 * Starts a session; results arrive asynchronously, not as a return value.
	 */
	void start();
	void destroy();
}
