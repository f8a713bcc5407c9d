/*
 * Contract for starting and stopping spoken text output.
 */
package com.fentalix.speech;

public interface SynthesizerControl {
	
	/**
	 * 开始说话.
	 */
	void speak(String text);
	
	/**
	 * 停止说话 
	 */
	void stopSpeaking();
}
