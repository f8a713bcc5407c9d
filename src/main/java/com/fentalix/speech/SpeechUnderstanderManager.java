/*
 * Runs speech understanding sessions. The constructor builds the understander with an
 * UnderstanderInitListener and sets vad_eos and vad_bos once, so they apply to every start.
 * Results and errors go to UnderstanderResultListener, which broadcasts through the
 * package-private context; destroy releases the understander.
 */
package com.fentalix.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechUnderstander;
import com.iflytek.speech.SpeechUnderstanderListener;

public final class SpeechUnderstanderManager implements SpeechUnderstanding {
	private static String logTag;
	
	Context context;

	private InitListener initListener;

	private SpeechUnderstanderListener understanderListener;
	
	private long timestamp;

	private SpeechUnderstander understander;

	public SpeechUnderstanderManager(Context context) {
		this.initListener = new UnderstanderInitListener(this);
		this.understanderListener = new UnderstanderResultListener(this);
		this.context = context;
		this.understander = new SpeechUnderstander(this.context, this.initListener);
		this.understander.setParameter("vad_eos", "300");
		this.understander.setParameter("vad_bos", "2000");
	}
	
	private static void initialize() {
		
	}

	@Override
	public final void start() {
		// The return code is only logged, so start never reports a failure to its caller.
		int start = this.understander.startUnderstanding(this.understanderListener);
		
		Log.i("初始化", "start speak" + start);
	}

	@Override
	public final void destroy() {
		this.understander.destory();
	}
}
