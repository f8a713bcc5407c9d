// Stand-in for the iFlytek "语音+" SpeechService SDK (com.iflytek.speech.SpeechSynthesizer, text to speech).
// It makes no sound: startSpeaking() writes the text to the Android log (tag "SpeechSynthesizer", with the
// voice_name parameter) and reports through the SynthesizerListener, on the main looper, that it spoke it:
// onSpeakBegin, onBufferProgress(100), onSpeakProgress(100), onCompleted(0).
// startSpeaking() returns 21001 without speaking when "deskpet.speech.installed" is "false", 20999 after destory().
package com.iflytek.speech;

import android.content.Context;
import android.util.Log;

public class SpeechSynthesizer extends SpeechModule {
	private static final String TAG = "SpeechSynthesizer";

	public SpeechSynthesizer(Context context, InitListener initListener) {
		super(context, initListener);
	}

	public int startSpeaking(final String text, final SynthesizerListener listener) {
		int code = checkReady();
		if (code != 0) {
			return code;
		}
		Log.i(TAG, "speak [" + parameters.get("voice_name") + "]: " + text);
		startSession(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				// Progress is 100 at once; the SDK raises it while playing.
				listener.onSpeakBegin();
				listener.onBufferProgress(100);
				listener.onSpeakProgress(100);
				listener.onCompleted(0);
			}
		});
		return 0;
	}

	public int stopSpeaking(SynthesizerListener listener) {
		cancelSession();
		return 0;
	}
}
