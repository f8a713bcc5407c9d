/*
 * Drives text-to-speech through SynthesizerControl. The constructor registers an application id
 * with the speech utility, builds the synthesizer with a SynthesizerInitListener and sets a
 * default voice. speak reapplies the cloud engine, voice, speed and pitch on every call, taking
 * the voice from settings, so a change there applies to the next utterance. stop and stopSpeaking
 * both halt playback with the same callback listener, and destroy releases the synthesizer.
 */
package com.fentalix.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.speech.InitListener;
import com.iflytek.speech.SpeechSynthesizer;
import com.iflytek.speech.SpeechUtility;
import com.iflytek.speech.SynthesizerListener;
import com.fentalix.settings.SettingsPrefs;

public final class SpeechSynthesizerManager implements SynthesizerControl {
	private static String logTag;
	
	private Context context;

	private InitListener initListener;

	private SynthesizerListener synthesizerListener;

	private SpeechSynthesizer synthesizer;

	public SpeechSynthesizerManager(Context ctx) {
		this.initListener = new SynthesizerInitListener(this);
		this.synthesizerListener = new SynthesizerCallbackListener(this);
		this.context = ctx;
		// 加载参数
		SpeechUtility.getUtility(this.context).setAppid("YOUR_IFLYTEK_APPID");
		// Created only after initListener exists, because the constructor passes it in.
		this.synthesizer = new SpeechSynthesizer(this.context,
				this.initListener);
		this.synthesizer.setParameter("voice_name", "vinn");
	}

	/**
	 * Applies the same engine, voice, speed and pitch settings that speak sets inline.
	 */
	private void configureVoice() {
		this.synthesizer.setParameter("engine_type", "cloud");

		String switcher = SettingsPrefs.getInstance(this.context).getString(
				"setting_soundclass_switcher_str");
		// A missing or empty setting falls back to "vinn"; for example, null from SettingsPrefs
		// gives voice_name "vinn".
		if (switcher == null || switcher.equals("")) {
			switcher = "vinn";
		}
		this.synthesizer.setParameter("voice_name", switcher);
		this.synthesizer.setParameter("speed", "77");
		this.synthesizer.setParameter("pitch", "50");
	}

	private static void clearState() {
		
	}

	/**
	 * Destroys the old engine before replacing it; parameters set earlier are not reapplied to the
	 * new instance here.
	 */
	private void recreateSynthesizer() {
		this.synthesizer.destory();
		this.synthesizer = new SpeechSynthesizer(this.context,
				this.initListener);
	}

	@Override
	public final void stopSpeaking() {
		this.synthesizer.stopSpeaking(this.synthesizerListener);
	}

	@Override
	public final void speak(String text) {
		// Parameters are reset on every call so a voice chosen in settings takes effect on the
		// next speak without rebuilding the synthesizer.
		synthesizer.setParameter("engine_type", "cloud");
		
		String switcher = SettingsPrefs.getInstance(this.context).getString(
				"setting_soundclass_switcher_str");
		if (switcher == null || switcher.equals("")) {
			switcher = "vinn";
		}
		synthesizer.setParameter("voice_name", switcher);
		synthesizer.setParameter("speed", "77");
		synthesizer.setParameter("pitch", "50");
		SettingsPrefs.getInstance(this.context).getString(
				"setting_soundclass_switcher_str");
		// A non-zero return is treated as failure: it is logged, and speak returns normally with
		// no retry and no signal to the caller.
		int code = this.synthesizer.startSpeaking(text,
				this.synthesizerListener);
		
		if (code != 0) {
			Log.e("SpeechSynthesizerManager", "start speak error : " + code);
		}
	}

	public final void stop() {
		this.synthesizer.stopSpeaking(this.synthesizerListener);
	}

	/**
	 * Lasts only until the next speak, which resets voice_name from settings.
	 */
	public final void setVoiceName(String voiceName) {
		this.synthesizer.setParameter("voice_name", voiceName);
	}

	/**
	 * Releases the engine; within this class only recreateSynthesizer creates a replacement.
	 */
	public final void destroy() {
		this.synthesizer.destory();
	}
}
