/*
 * Reacts to battery broadcasts for a status view. On power disconnect it shows a long toast, and
 * when the "interaction_eat" setting is on it plays a timed pet effect with a zero duration. On
 * each battery change it starts the eating loop while the device is plugged into AC or USB, then
 * writes the charge percentage into the view's battery text and into the shared
 * PetConfig.batteryLevel. The pet view is reached by casting the status view's application context
 * to ViewManager.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.settings.SettingsPrefs;

class BatteryReceiver extends BroadcastReceiver {
	private StatusView statusView;

	BatteryReceiver(StatusView statusview) {
		statusView = statusview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"android.intent.action.ACTION_POWER_DISCONNECTED")) {
			Toast.makeText(statusView.context, "\u62d4\u6389\u7535\u6e90",
					Toast.LENGTH_LONG).show();
			if (SettingsPrefs.getInstance(context).getBoolean(
					"interaction_eat"))
				PetActionController.getInstance(statusView.context)
						.playEffectTimed(
								((ViewManager) statusView.context
										.getApplicationContext())
										.getPetview(), PetConfig.currentPetName,
								0L);
		}
		if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			if (SettingsPrefs.getInstance(context).getBoolean(
					"interaction_eat")) {
				int plugged = intent.getIntExtra("plugged", -1);
				// Wireless charging and the -1 default for a missing extra do not start the eating
				// loop.
				if (plugged == BatteryManager.BATTERY_PLUGGED_AC
						|| plugged == BatteryManager.BATTERY_PLUGGED_USB) {
					PetActionController.getInstance(statusView.context).playEatLoop(
							((ViewManager) statusView.context
									.getApplicationContext()).getPetview(),
							PetConfig.currentPetName);
				}
			}
			int level = intent.getIntExtra("level", -1);
			int scale = intent.getIntExtra("scale", -1);
			int percent = -1;
			// The percentage uses integer division, so level 45 of scale 50 gives 90. A missing
			// level or a non-positive scale leaves -1, which is shown as "-1%".
			if (level >= 0 && scale > 0)
				percent = (level * 100) / scale;
			statusView.batteryText.setText((new StringBuilder()).append(percent)
					.append("%").toString());
			PetConfig.batteryLevel = percent;
		}
	}
}
