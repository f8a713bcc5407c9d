/*
 * Gathers string keys as private statics: field names such as focus, operation and content, plus
 * action and extra names that match those in ActionConstants. It also has one public mutable flag.
 * Only musicPlayerActive can be reached from outside this class.
 */
package com.fentalix.speech;

public class SpeechConstants {
	SpeechConstants owner;
	
	/**
	 * Process-wide writable flag. It starts false, any code can change it, and it always holds
	 * whatever the last writer set.
	 */
	public static boolean musicPlayerActive = false;

	private static String focusKey = "focus";
	
	private static String operationKey = "operation";
	
	private static String contentKey = "content";
	
	private static String nameKey = "name";
	
	private static String functionKey = "function";
	
	/**
	 * Differs from functionKey: its value is "funct", not "function".
	 */
	private static String funcKey = "funct";
	
	private static String dialogKey = "dialog";
	
	private static String musicKey = "music";
	
	private static String flashlightKey = "flashlight";
	
	private static String cleanKey = "clean";
	
	private static String newsKey = "news";
	
	private static String weatherKey = "weather";
	
	private static String shareKey = "share";
	
	private static String homeKey = "home";

	private static String playMusicKey = "playmusic";

	/**
	 * The action and extra strings from here down are the same as those in ActionConstants; a
	 * broadcast only reaches a receiver if its string matches exactly.
	 */
	private static String mscFunctionAction = "com.fentalix.mscfunction";

	private static String dataExtra = "com.fentalix.data";

	private static String noMusicKey = "no_music";

	private static String musicOverCleanAction = "com.fentalix.music.over.clean";

	private static String dialogEndAction = "com.fentalix.dialog.end";

	private static String repeatVoiceAction = "com.fentalix.repeat.voice";

	private static String speakEndAction = "com.fentalix.speak.end";

	private static String speakInitializeAction = "com.fentalix.speak.initialize";

	/**
	 * Public entry point; the private constructor below takes an owner argument but does not
	 * assign it.
	 */
	public SpeechConstants() {
	}

	private SpeechConstants(SpeechConstants owner) {
	}

}
