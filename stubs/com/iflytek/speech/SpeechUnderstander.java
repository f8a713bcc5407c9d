// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SpeechUnderstander, speech → meaning).
// It records nothing: what the user said is the system property "deskpet.speech.heard". startUnderstanding()
// reports on the main looper onBeginOfSpeech, onEndOfSpeech, then
//  - onResult(UnderstanderResult) with the service's XML when something was heard:
//    <nlp><version>1.1</version><rawtext>HEARD</rawtext><confidence>1.0</confidence><engine>cloud</engine>
//    <result><focus>FOCUS</focus><action><operation>ANSWER</operation></action><object><name>NAME</name></object>
//    <content>CONTENT</content></result></nlp>
//    FOCUS = property "deskpet.speech.focus" (default "dialog"; the app also knows "music"),
//    NAME = property "deskpet.speech.name" (default: the heard text; a song title for focus "music"),
//    CONTENT = property "deskpet.speech.answer" (default: the heard text; the reply for focus "dialog");
//  - onError(10118) when "deskpet.speech.heard" is unset or blank.
// startUnderstanding() returns 21001 when "deskpet.speech.installed" is "false", 20999 after destory().
package com.iflytek.speech;

import android.content.Context;

public class SpeechUnderstander extends SpeechModule {

	public SpeechUnderstander(Context context, InitListener initListener) {
		super(context, initListener);
	}

	public int startUnderstanding(final SpeechUnderstanderListener listener) {
		int code = checkReady();
		if (code != 0) {
			return code;
		}
		final String heard = SpeechUtility.heard();
		final String xml = heard == null ? null : understand(heard);
		startSession(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				// Unlike the SDK, which records and reports volume while the user speaks, this
				// never calls onVolumeChanged and ends the speech at once.
				listener.onBeginOfSpeech();
				listener.onEndOfSpeech();
				if (xml == null) {
					listener.onError(SpeechUtility.ERROR_NO_SPEECH);
				} else {
					listener.onResult(new UnderstanderResult(xml));
				}
			}
		});
		return 0;
	}

	private static String understand(String heard) {
		String focus = System.getProperty("deskpet.speech.focus", "dialog");
		String name = System.getProperty("deskpet.speech.name", heard);
		String content = System.getProperty("deskpet.speech.answer", heard);
		return new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<nlp>\n<version>1.1</version>\n")
				.append("<rawtext>").append(escape(heard)).append("</rawtext>\n")
				.append("<confidence>1.0</confidence>\n<engine>cloud</engine>\n<result>\n")
				.append("<focus>").append(escape(focus)).append("</focus>\n")
				.append("<action><operation>ANSWER</operation></action>\n")
				.append("<object><name>").append(escape(name)).append("</name></object>\n")
				.append("<content>").append(escape(content)).append("</content>\n")
				.append("</result>\n</nlp>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
