/*
 * Settings screen for three shortcut functions keyed "function_light", "function_clean" and
 * "function_tohome". On creation it applies the sound switch to the music stream and registers for
 * "action_settings_refresh" broadcasts. For each of the three keys, the receiver plays the click
 * voice, redraws the matching row and re-sends one shared notify broadcast. The receiver stays
 * registered from onCreate to onDestroy. The back image, or a touch in the bottom eighth of the
 * screen, finishes the activity.
 */
package com.taltarex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.layout.BaseSettingLayout;

public class SettingsShortCutOperActivity extends Activity {

	/**
	 * These rows are found in onCreate and redrawn by the receiver when their key arrives.
	 */
	BaseSettingLayout flashlightLayout;
	BaseSettingLayout clearMemoryLayout;
	BaseSettingLayout backLayout;
	Context context;
	Intent notifyIntent;
	PetVoicePlayer voicePlayer;
	private ViewManager viewManager;
	private AudioManager audioManager;

	/**
	 * Must run before initSettings, which needs audioManager, and before any broadcast reaches the
	 * receiver, which uses voicePlayer and notifyIntent.
	 */
	private void initManagers() {
		context = this;
		voicePlayer = new PetVoicePlayer(context);
		// One notify Intent is built once and re-sent for every change. It carries no extras, so
		// its receivers learn only that some shortcut setting changed.
		notifyIntent = new Intent("com.fentalix.pet.interaction.notify");
		viewManager = (ViewManager) context.getApplicationContext();
		audioManager = viewManager.getAudioManager();
	}

	private void initSettings() {
		// The music stream is muted when the sound switch preference is false, so this screen
		// honours it on entry.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !SettingsPrefs
				.getInstance(this).getBoolean("setting_show_is_sound_switcher"));

		ImageView back = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"about_button_back"));
		back.setOnClickListener(new ShortCutCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_settings_shortcut_operation"));

		flashlightLayout = (BaseSettingLayout) this
				.findViewById(ResourceUtil.getViewId(this,
						"setting_use_is_flashlight"));
		clearMemoryLayout = (BaseSettingLayout) this
				.findViewById(ResourceUtil.getViewId(this,
						"setting_use_clear_memory"));
		backLayout = (BaseSettingLayout) this.findViewById(ResourceUtil.getViewId(this,
				"setting_use_back"));
		
		// The registration happens before initManagers. Callbacks arrive on the main thread only
		// after onCreate returns, so by then the fields they use are set.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_settings_refresh");
		registerReceiver(refreshReceiver, intentFilter);
		
		initManagers();
		initSettings();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate, so the receiver stops getting
		// broadcasts once this activity is gone.
		this.unregisterReceiver(refreshReceiver);		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// Touching the bottom eighth of the screen closes the page
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This uses integer math. With screenHeight 1280 the cut-off is 1280*7/8 = 1120, so a
		// touch with rawY above 1120 finishes the activity. Returning true consumes every touch.
		if (event.getRawY() > NumericConstants.screenHeight * 7 / 8) {
			this.finish();
		}
		return true;
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context mContext, Intent intent) {
			String key = intent.getStringExtra("key_settings_refresh");
			// All three branches repeat the same steps in the same order; only the key and the row
			// differ. Keys are compared as "literal".equals(key), so a missing key extra matches
			// nothing.
			if ("function_light".equals(key)) {
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				flashlightLayout.refresh(key);
				// The same notify Intent is re-sent through the activity context after each row
				// refresh.
				context.sendBroadcast(notifyIntent);
			}

			if ("function_clean".equals(key)) {
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				clearMemoryLayout.refresh(key);
				context.sendBroadcast(notifyIntent);
			}

			if ("function_tohome".equals(key)) {
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				backLayout.refresh(key);
				context.sendBroadcast(notifyIntent);
			}	
		}
	};
}
