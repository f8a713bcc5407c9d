/*
 * Reacts to settings-refresh broadcasts for SettingsActivity according to the key extra. Eat,
 * sleep and wash keys play the click sound, refresh their row and resend the interaction intent.
 * EasyTouch and music keys refresh their row and resend the intent as well, while several other
 * rows are refreshed with whatever key arrives. The head-picture key either deletes the custom
 * image or opens a ChangeHeadDialog kept on the activity.
 */
package com.taltarex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.activity.view.ChangeHeadDialog;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.settings.SettingsPrefs;

class SettingsRefreshReceiver extends BroadcastReceiver {
	private SettingsActivity activity;

	SettingsRefreshReceiver(SettingsActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String key = intent.getStringExtra("key_settings_refresh");
		if ("interaction_eat".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.eatLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		}
		if ("interaction_sleep".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.sleepLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		}
		if ("interaction_wash".equals(key)) {
			activity.voice.playVoice(activity.getResources().getString(
					ResourceUtil.getString(context,
							"voice_clickvoice")));
			activity.bathLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		}

		// These rows are refreshed on every broadcast, whatever the key.
		activity.soundLayout.refresh(key);
		activity.petShowLayout.refresh(key);
		activity.defineLifeLayout.refresh(key);
		activity.shortcutLayout.refresh(key);
		activity.aboutLayout.refresh(key);
		activity.helpLayout.refresh(key);
		activity.headPictureLayout.refresh(key);
		
		if ("setting_headpicture_switcher".equals(key)) {
			// If an image already exists or the switch is now off, the image is deleted. Only a
			// switch turned on with no image yet opens ChangeHeadDialog.
			if (CustomHead.imageExists() || SettingsPrefs.getInstance(context).getBoolean("setting_headpicture_switcher") == false) {
				CustomHead.deleteImage();
			} else {
				// Kept on the activity so onActivityResult can refresh its preview after cropping.
				activity.dialog = new ChangeHeadDialog(activity);
				activity.dialog.getDialog().show();
				activity.voice.playVoice(activity.getResources().getString(
						ResourceUtil.getString(context,
								"voice_clickvoice")));
			}
				
		}
		
		// The head-picture row is refreshed a second time, after any delete or dialog.
		activity.headPictureLayout.refresh(key);
		activity.guideLayout.refresh(key);
		
		
		// EasyTouch 悬浮按钮开关
		if ("easytouch_switcher".equals(key)) {
			boolean easytouch_switcher = SettingsPrefs.getInstance(context).getBoolean(
					"easytouch_switcher");
			// The stored switch value chooses between a show and a hide broadcast for the floating
			// button.
			if(easytouch_switcher){
				Intent intent_show = new Intent("com.fentalix.floatbutton.show");
				activity.sendBroadcast(intent_show);
			} else {
				Intent intent_hide = new Intent("com.fentalix.floatbutton.hide");
				activity.sendBroadcast(intent_hide);
			}
			activity.easyTouchLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		} 
		
		activity.easyTouchDownLayout.refresh(key);
		if("music_switcher".equals(key)) {
			activity.musicLayout.refresh(key);
			activity.appContext.sendBroadcast(activity.interactionIntent);
		} 
	}
}
