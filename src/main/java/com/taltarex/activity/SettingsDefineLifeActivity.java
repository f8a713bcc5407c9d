/*
 * Shows the weather, weather-define and news setting rows and registers DefineLifeRefreshReceiver
 * for "action_settings_refresh", so switch changes play the click sound and refresh the rows. It
 * mutes the music stream when the stored sound switch is off. The screen closes on the back button
 * or on a touch in the bottom eighth of the screen. The receiver reads the package-private fields
 * directly, so onCreate assigns them before any broadcast is handled.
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

import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.layout.BaseSettingLayout;

public class SettingsDefineLifeActivity extends Activity {
	
	/**
	 * Package-private because DefineLifeRefreshReceiver uses them to play the click sound and
	 * resend the interaction intent.
	 */
	Context appContext;
	PetVoicePlayer voice;
	Intent interactionIntent;
	
	private ViewManager viewManager;
	private AudioManager audioManager;
	
	BaseSettingLayout weatherLayout, weatherDefineLayout, newsLayout;
	
	private BroadcastReceiver refreshReceiver = new DefineLifeRefreshReceiver(this);
	
	/**
	 * Same steps as the field setup inside onCreate; the application object must be a ViewManager
	 * or the cast throws.
	 */
	private void initFields() {
		
		appContext = this;
		voice = new PetVoicePlayer(appContext);
		interactionIntent = new Intent("com.fentalix.pet.interaction.notify");
		viewManager = (ViewManager) appContext.getApplicationContext();
		audioManager = viewManager.getAudioManager();
		
	}

	/**
	 * Needs audioManager assigned first, as initFields does, or setStreamMute throws.
	 */
	private void bindSettings() {
		
		// 绑定音量开关
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC,
				!SettingsPrefs.getInstance(this).getBoolean(
						"setting_show_is_sound_switcher"));
		findViewById(ResourceUtil.getId(this, "about_button_back"))
		.setOnClickListener(new DefineLifeCloseClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "activity_settings_define_life"));

		weatherLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,"setting_use_weather"));
		weatherDefineLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,"setting_use_weather_define"));
		newsLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,"setting_use_news"));
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		registerReceiver(refreshReceiver, filter);
		

		appContext = this;
		voice = new PetVoicePlayer(appContext);
		interactionIntent = new Intent("com.fentalix.pet.interaction.notify");
		viewManager = (ViewManager) appContext.getApplicationContext();
		audioManager = viewManager.getAudioManager();
		
		// 绑定音量开关
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC,
				!SettingsPrefs.getInstance(this).getBoolean(
						"setting_show_is_sound_switcher"));
		findViewById(ResourceUtil.getId(this, "about_button_back"))
		.setOnClickListener(new DefineLifeCloseClickListener(this));

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in onCreate.
		unregisterReceiver(refreshReceiver);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		float y = event.getRawY();
		
		// 触摸位置超过屏幕高度的 7/8 时关闭界面
		if (y > NumericConstants.screenHeight * 7 / 8) {

			// The bound is screenHeight * 7 / 8, for example 1680 on a screen 1920 pixels high.
			finish();
		}
		return true;
		
	}

}
