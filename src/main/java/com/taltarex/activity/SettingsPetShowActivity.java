/*
 * Settings screen for how the pet is shown. It binds four setting rows, loads three display flags
 * from SettingsPrefs into PetConfig, and listens for "action_settings_refresh" broadcasts. Each
 * broadcast carries a key. The receiver redraws the matching row and plays the click voice. It
 * then either copies the new preference into PetConfig or notifies ViewManager, and it logs three
 * of the four changes through TCAgent. The receiver is registered in onCreate and unregistered in
 * onDestroy. The back image, or a touch in the bottom eighth of the screen, finishes the activity.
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
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.tendcloud.tenddata.TCAgent;

public class SettingsPetShowActivity extends Activity {

	/**
	 * These rows are found in onCreate. The refresh receiver calls refresh(key) on whichever row
	 * matches the incoming key.
	 */
	BaseSettingLayout customOperationLayout;
	BaseSettingLayout toSideLayout;
	BaseSettingLayout indesktopLayout;
	BaseSettingLayout notifyingLayout;
	Context context;
	PetVoicePlayer voicePlayer;
	ViewManager viewManager;
	private AudioManager audioManager;

	/**
	 * Must run before initSettings, which uses the audioManager set here.
	 */
	private void initManagers() {
		context = this;
		voicePlayer = new PetVoicePlayer(context);
		// ViewManager is the application object itself, reached by casting getApplicationContext.
		// It supplies the shared AudioManager.
		viewManager = (ViewManager) context.getApplicationContext();
		audioManager = viewManager.getAudioManager();
	}

	private void initSettings() {
		// The music stream is muted when the sound switch preference is false and unmuted when it
		// is true.
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC,
				!SettingsPrefs.getInstance(this).getBoolean("setting_show_is_sound_switcher"));
		// PetConfig holds static flags read elsewhere in the app. This screen reloads them from
		// preferences each time it is created.
		PetConfig.keepSide = SettingsPrefs.getInstance(this).getBoolean("keepside");
		PetConfig.notification = SettingsPrefs.getInstance(this).getBoolean("notification");
		PetConfig.onlyOnDesk = SettingsPrefs.getInstance(this).getBoolean("onlyOnDesk");

		ImageView back = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"about_button_back"));
		back.setOnClickListener(new PetShowCloseClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_settings_pet_show"));

		customOperationLayout = (BaseSettingLayout) this
				.findViewById(ResourceUtil.getViewId(this,
						"setting_show_operation_custom"));
		toSideLayout = (BaseSettingLayout) this.findViewById(ResourceUtil
				.getViewId(this, "setting_show_is_toside"));
		indesktopLayout = (BaseSettingLayout) this.findViewById(ResourceUtil
				.getViewId(this, "setting_show_is_indesktop"));
		notifyingLayout = (BaseSettingLayout) this.findViewById(ResourceUtil
				.getViewId(this, "setting_show_is_notifying"));
		
		// The receiver is registered before the managers exist. Its callbacks are delivered on the
		// main thread, so none can run until onCreate returns and the fields are set.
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
		// This uses integer math. With screenHeight 1920 the cut-off is 1920*7/8 = 1680, so a
		// touch with rawY above 1680 finishes the activity. Returning true consumes every touch.
		if (event.getRawY() > NumericConstants.screenHeight * 7 / 8) {
			this.finish();
		}
		return true;
	}
	
	/**
	 * One receiver handles all four keys. Each key is compared as "literal".equals(key), so a
	 * broadcast with no key extra, or an unknown key, changes nothing.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context mContext, Intent intent) {
			String key = intent.getStringExtra("key_settings_refresh");
			
			if ("direction".equals(key)) {
				customOperationLayout.refresh(key);
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				// ViewManager is told of the switch. The stored direction flag is then read only
				// to build the logged event text.
				viewManager.directionChange();
				boolean leftHanded = SettingsPrefs.getInstance(SettingsPetShowActivity.this).getBoolean("direction");
				TCAgent.onEvent(context, "1.3.6_\u8bbe\u7f6e\uff1a\u662f\u5426\u662f\u5de6\u624b\u4e60\u60ef" + leftHanded);
			}
			
			if ("keepside".equals(key)) {
				toSideLayout.refresh(key);
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				// keepside is the only one of the four keys that is not reported to TCAgent.
				PetConfig.keepSide = SettingsPrefs.getInstance(SettingsPetShowActivity.this).getBoolean("keepside");
			}

			if ("onlyOnDesk".equals(key)) {
				indesktopLayout.refresh(key);
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				// The flag is read back from SettingsPrefs after the row refresh, and the same
				// value is logged.
				PetConfig.onlyOnDesk = SettingsPrefs.getInstance(SettingsPetShowActivity.this).getBoolean("onlyOnDesk");
				TCAgent.onEvent(context, "1.3.6_\u8bbe\u7f6e\uff1a\u662f\u5426\u53ea\u5728\u684c\u9762\u663e\u793a  " + PetConfig.onlyOnDesk);
			}

			if ("notification".equals(key)) {
				voicePlayer.playVoice(getResources()
						.getString(ResourceUtil.getStringId(mContext, "voice_clickvoice")));
				notifyingLayout.refresh(key);
				PetConfig.notification = SettingsPrefs.getInstance(SettingsPetShowActivity.this).getBoolean("notification");
				TCAgent.onEvent(context, "1.3.6_\u8bbe\u7f6e\uff1a\u662f\u5426\u5728\u901a\u77e5\u680f\u663e\u793a\u5ba0\u7269  " + PetConfig.notification);
				// The app notification is removed when the flag turns false and created when it
				// turns true, so it follows the preference on every toggle.
				if(!PetConfig.notification){
					((ViewManager) getApplication()).cancelNotification();
				}else{
					((ViewManager) getApplication()).creatNotification();
				}
			}
		}
	};
}
