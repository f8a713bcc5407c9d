/*
 * Settings screen for sound, with one row that switches sound on or off and one row that picks a
 * voice role. It mutes or unmutes the music stream from SettingsPrefs at creation, and again
 * whenever a "setting_show_is_sound_switcher" refresh broadcast arrives. For a
 * "setting_soundclass_switcher" broadcast, it looks up the chosen index in the
 * "preference_values_tts_role" array. It then stores that entry under
 * "setting_soundclass_switcher_str". The receiver is registered in onCreate and unregistered in
 * onDestroy.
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

public class SettingsSoundActivity extends Activity {

	/**
	 * These rows are found in onCreate and redrawn by the receiver when their key arrives.
	 */
	BaseSettingLayout soundSwitchLayout;
	BaseSettingLayout soundClassLayout;
	Context context;
	PetVoicePlayer voicePlayer;
	AudioManager audioManager;
	private ViewManager viewManager;

	/**
	 * Must run before initSettings and before any broadcast is handled, since both use
	 * audioManager and voicePlayer.
	 */
	private void initManagers() {
		context = this;
		voicePlayer = new PetVoicePlayer(context);
		viewManager = (ViewManager) context.getApplicationContext();
		audioManager = viewManager.getAudioManager();
	}

	private void initSettings() {
		// The music stream is muted when the switch preference is false and unmuted when it is
		// true.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !SettingsPrefs
				.getInstance(this).getBoolean("setting_show_is_sound_switcher"));

		ImageView back = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"about_button_back"));
		back.setOnClickListener(new SoundCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_settings_sound"));

		soundSwitchLayout = (BaseSettingLayout) this
				.findViewById(ResourceUtil.getViewId(this,
						"setting_show_is_sound"));
		soundClassLayout = (BaseSettingLayout) this.findViewById(ResourceUtil
				.getViewId(this, "setting_soundclass"));

		// Callbacks arrive on the main thread only after onCreate returns, so initManagers has run
		// before the receiver touches audioManager.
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
		// This uses integer math. With screenHeight 800 the cut-off is 800*7/8 = 700, so a touch
		// with rawY above 700 finishes the activity. Returning true consumes every touch.
		if (event.getRawY() > NumericConstants.screenHeight * 7 / 8) {
			this.finish();
		}
		return true;
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context mContext, Intent intent) {
			String key = intent.getStringExtra("key_settings_refresh");
			
			if ("setting_show_is_sound_switcher".equals(key)) {
				soundSwitchLayout.refresh(key);
				// The mute state is reapplied right after the row refresh, so the stream follows
				// the new switch value at once. The click voice plays only after that.
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !SettingsPrefs
						.getInstance(SettingsSoundActivity.this).getBoolean("setting_show_is_sound_switcher"));
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
			}

			// The stored int is used as an index into the role array, so it must lie between 0 and
			// the array length minus 1. With index 1, the second array entry is stored.
			if ("setting_soundclass_switcher".equals(key)) {
				soundClassLayout.refresh(key);
				// Store the role name picked by the selected index
				SettingsPrefs.getInstance(SettingsSoundActivity.this.context)
						.putString("setting_soundclass_switcher_str",
								mContext.getResources().getStringArray(
										ResourceUtil.getArrayId(mContext, "preference_values_tts_role"))[SettingsPrefs
										.getInstance(SettingsSoundActivity.this.context)
										.getInt(key)]);
			}
			
		}
	};
}
