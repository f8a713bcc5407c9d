/*
 * Holds private static strings that name broadcast actions, an intent extra key and a no-music
 * key. The constructor is private and there are no accessors, so these values can only be read
 * from inside this class.
 */
package com.fentalix.speech;

public final class ActionConstants {
	private SpeechConstants parent;
	
	/**
	 * 泡泡鱼msc功能发起
	 */
	private static String mscFunctionAction = "com.fentalix.mscfunction";
	/**
	 * Extra key for a broadcast's string payload; RecognizerResultListener uses this same string
	 * when it attaches recognized text.
	 */
	private static String dataExtra = "com.fentalix.data";
	
	/**
	 * 没有音乐 
	 */
	private static String noMusicKey = "no_music";
	

	/**
	 * 音乐结束后清理内存
	 */
	private static String musicOverCleanAction = "com.fentalix.music.over.clean";
	
	/**
	 * 对话结束
	 */
	private static String dialogEndAction = "com.fentalix.dialog.end";
	
	/**
	 * 再复述一遍 
	 */
	private static String repeatVoiceAction = "com.fentalix.repeat.voice";

	/**
	 * 语音合成结束 
	 */
	private static String speakEndAction = "com.fentalix.speak.end";

	/**
	 * 启动服务
	 */
	private static String speakInitializeAction = "com.fentalix.speak.initialize";

	private ActionConstants(SpeechConstants parent) {
	}
}
