// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SpeechRecognizer, dictation).
// It records nothing: what the user said is the system property "deskpet.speech.heard". startListening()
// reports on the main looper onBeginOfSpeech, onEndOfSpeech, then
//  - onResult(RecognizerResult, true) with the heard text as iFlytek IAT JSON:
//    {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"w":"HEARD","sc":0}]}]}
//  - onError(10118) when "deskpet.speech.heard" is unset or blank.
// startListening() returns 21001 when "deskpet.speech.installed" is "false", 20999 after destory().
package com.iflytek.speech;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer extends SpeechModule {

	public SpeechRecognizer(Context context, InitListener initListener) {
		super(context, initListener);
	}

	public int startListening(final RecognizerListener listener) {
		int code = checkReady();
		if (code != 0) {
			return code;
		}
		final String heard = SpeechUtility.heard();
		final String json = heard == null ? null : dictate(heard);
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
				if (json == null) {
					listener.onError(SpeechUtility.ERROR_NO_SPEECH);
				} else {
					listener.onResult(new RecognizerResult(json), true);
				}
			}
		});
		return 0;
	}

	public int cancel(RecognizerListener listener) {
		cancelSession();
		return 0;
	}

	private static String dictate(String heard) {
		try {
			JSONObject word = new JSONObject();
			word.put("w", heard);
			word.put("sc", 0);
			JSONObject ws = new JSONObject();
			ws.put("bg", 0);
			ws.put("cw", new JSONArray().put(word));
			JSONObject result = new JSONObject();
			result.put("sn", 1);
			result.put("ls", true);
			result.put("bg", 0);
			result.put("ed", 0);
			result.put("ws", new JSONArray().put(ws));
			return result.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
