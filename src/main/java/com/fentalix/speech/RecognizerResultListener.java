/*
 * Handles recognition callbacks for a SpeechRecognizerManager by writing into its package-private
 * resultCount and lastResult fields. Each accepted result is cleaned and stored. Only the first
 * result since startListening reset the counter is broadcast.
 */
package com.fentalix.speech;

import android.content.Intent;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.fentalix.guide.GuideDialog;

final class RecognizerResultListener extends RecognizerListener.Stub {
	private SpeechRecognizerManager manager;

	RecognizerResultListener(SpeechRecognizerManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onBeginOfSpeech() {
		
	}

	@Override
	public final void onVolumeChanged(int volume) {
		
	}
	
	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		// Results that are exactly "?", "." or "。" are treated as noise, so they are neither
		// counted nor stored.
		if (result != null && !"?".equals(result.getResultString()) && !".".equals(result.getResultString() ) && !"。".equals(result.getResultString())) {
			manager.resultCount++;
			manager.lastResult = GuideDialog.extractWords(result.getResultString());
			// Removes every full-width period from the extracted words, so "你好。" is stored as
			// "你好".
			manager.lastResult = manager.lastResult.replace("。", "");
		
			// only the first result of a listening session is broadcast
			if (manager.resultCount <= 1){
				Intent intent = new Intent();		
				// Receivers must register for this exact action string; the text travels under the
				// com.fentalix.data extra.
				intent.setAction("repeatvoice");
				intent.putExtra("com.fentalix.data", manager.lastResult);
				manager.context.sendBroadcast(intent);
			}
		}
	}

	@Override
	public final void onEndOfSpeech() {
		
	}

	@Override
	public final void onError(int errorCode) {
		
	}

}
