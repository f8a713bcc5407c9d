/*
 * Relays settings-refresh broadcasts to SettingsDefineLifeActivity. For the weather,
 * weather-define and news keys it plays the click sound and refreshes the matching layout, and
 * weather and news changes also resend the activity's interaction intent.
 */
package com.taltarex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.tools.ResourceUtil;

class DefineLifeRefreshReceiver extends BroadcastReceiver {
	private SettingsDefineLifeActivity activity;

	DefineLifeRefreshReceiver(SettingsDefineLifeActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives null, which none of the literal equals checks match, so nothing
		// happens.
		String key = intent.getStringExtra("key_settings_refresh");
		if ("function_weather".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.weatherLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		
		}
		// Unlike the other two keys, this one does not resend the interaction intent.
		if ("setting_use_weather_define_switcher".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.weatherDefineLayout.refresh(key);
		}
		if ("function_news".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.newsLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		}
	}
}
