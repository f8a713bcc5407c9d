/*
 * Contract for starting and stopping a speech recognition session.
 */
package com.fentalix.speech;

public interface RecognizerControl {
	
	String startListening();
	
	void stop();
}
