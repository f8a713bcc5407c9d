// Stand-in for the iFlytek "语音+" SpeechService SDK: the part the speech modules share (the real SDK's
// SpeechModuleAidl). Holds the parameters, tells the InitListener on the main looper whether the module is ready,
// and runs the module's callbacks on the main looper.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechModule implements ISpeechModule {
	final Context context;

	final Handler handler;

	final Map<String, String> parameters = new HashMap<String, String>();

	boolean destroyed;

	/** the callbacks of the session that has not reported yet */
	private Runnable session;

	SpeechModule(Context context, final InitListener initListener) {
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
		if (initListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(SpeechModule.this,
							SpeechUtility.isInstalled() ? 0 : SpeechUtility.ERROR_NOT_INSTALLED);
				}
			});
		}
	}

	@Override
	public int setParameter(String key, String value) {
		parameters.put(key, value);
		return 0;
	}

	/** 0 when a session may start, else the error code start* returns */
	int checkReady() {
		if (!SpeechUtility.isInstalled()) {
			return SpeechUtility.ERROR_NOT_INSTALLED;
		}
		if (destroyed) {
			return SpeechUtility.ERROR_DESTROYED;
		}
		return 0;
	}

	/** runs a session's callbacks on the main looper; a new session drops the one that has not reported yet */
	void startSession(Runnable callbacks) {
		cancelSession();
		session = callbacks;
		handler.post(callbacks);
	}

	/** drops the callbacks of the session that has not reported yet */
	void cancelSession() {
		if (session != null) {
			handler.removeCallbacks(session);
			session = null;
		}
	}

	@Override
	public boolean destory() {
		handler.removeCallbacksAndMessages(null);
		session = null;
		destroyed = true;
		return true;
	}
}
