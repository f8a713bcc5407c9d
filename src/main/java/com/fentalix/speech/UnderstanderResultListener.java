/*
 * Turns understanding callbacks into broadcasts with action com.fentalix.speak.end and the
 * mscResult extra, sent through the manager's context. A result sends its text and an error sends
 * an empty string, so receivers get the same action for both outcomes and can only tell them apart
 * by the payload.
 */
package com.fentalix.speech;

import android.content.Intent;

import com.iflytek.speech.SpeechUnderstanderListener;
import com.iflytek.speech.UnderstanderResult;

final class UnderstanderResultListener extends SpeechUnderstanderListener.Stub {
	private SpeechUnderstanderManager manager;
	
	UnderstanderResultListener(SpeechUnderstanderManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onBeginOfSpeech() {
		
	}
	
	@Override
	public final void onVolumeChanged(int volume) {
		
	}
	
	@Override
	public final void onResult(UnderstanderResult result) {
		if (null != result) {
			// Removes each "\n", so "a\nb" becomes "ab"; other characters are kept.
			final String text = result.getResultString().replaceAll("\n", "");
			
			Intent intent = new Intent();		
			intent.setAction("com.fentalix.speak.end");
			intent.putExtra("mscResult", text);
			manager.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onEndOfSpeech() {

	}

	@Override
	public final void onError(int errorCode) {
		Intent intent = new Intent();		
		intent.setAction("com.fentalix.speak.end");
		// An empty payload is how receivers see the error; the errorCode itself is not passed on.
		intent.putExtra("mscResult", "");
		manager.context.sendBroadcast(intent);
	}

}
