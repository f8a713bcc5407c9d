/*
 * Keeps the status bar in step with app and system broadcasts. A weather update fills in the
 * weather icon, the city and a "weather  temp1~temp2" line, but only when the stored location has
 * a non-empty weather city id. A status change posts the shared update task onto the status view.
 * A time edit refreshes the pet's status while the bar is visible. With "interaction_sleep" on,
 * screen-off starts the sleep loop and screen-on plays a 5000 ms timed effect.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.config.ConfigManager;
import com.fentalix.location.model.LocationInfo;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.CurrentWeather;
import com.fentalix.pet.jarTools.PetStatusManager;
import com.fentalix.settings.SettingsPrefs;

class StatusReceiver extends BroadcastReceiver {
	private Runnable updateRunnable;
	private StatusView statusView;

	StatusReceiver(StatusView statusview) {
		// The update task is built once, given this receiver, and reused for every status change.
		updateRunnable = new StatusReceiverTask(this);
		statusView = statusview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("DeskPet_1.0 update weather")) {

			CurrentWeather weather = CurrentWeather.getInstance();
			Context context2 = statusView.context;
			LocationInfo locationInfo = ConfigManager.getInstance(context2).getLocationInfo(context2);
			boolean flag = false;
			// A null id and an empty id both skip the update, so the weather shown before stays on
			// screen.
			if (locationInfo.getWeatherCityId() != null
					&& !locationInfo.getWeatherCityId().equals(""))
				flag = true;
			if (flag)
				try {
					statusView.weatherImage
							.setBackgroundDrawable(weather
									.getWeatherImage(statusView.context, "image/weather"));
					statusView.cityText
							.setText(weather.getWeatherCity(statusView.context));
					statusView.weatherText.setText((new StringBuilder())
							.append(weather.getWeather(statusView.context))
							.append("  ")
									.append(weather.getTemp1(statusView.context))
							.append("~")
									.append(weather.getTemp2(statusView.context))
							.toString());
				} catch (Exception exception) {
					exception.printStackTrace();
				}
		} else if (intent.getAction().equals("status_change")) {
			intent.getStringExtra("dowhat");
			// Posting the task to the view runs it on that view's thread instead of inside
			// onReceive.
			statusView.view.post(updateRunnable);
		} else if (intent.getAction().equals("pet_time_modify")) {
			// When the bar is hidden or gone, the refresh is skipped.
			if (statusView.view.getVisibility() == View.VISIBLE)
				PetStatusManager.getInstance(context)
						.updateStatus(PetConfig.currentPetName);
		} else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
			if (SettingsPrefs.getInstance(context).getBoolean("interaction_sleep"))
            {
                com.fentalix.pet.tools.PetActionController.getInstance(statusView.context).playEffectTimed(((ViewManager)statusView.context.getApplicationContext()).getPetview(), PetConfig.currentPetName, 5000L);
            }
		} else if (intent.getAction().equals(
				"android.intent.action.SCREEN_OFF")) {
			if (SettingsPrefs.getInstance(context).getBoolean("interaction_sleep"))
            {
                com.fentalix.pet.tools.PetActionController.getInstance(statusView.context).playSleepLoop(((ViewManager)statusView.context.getApplicationContext()).getPetview(), PetConfig.currentPetName);
            }

		}
	}

}
