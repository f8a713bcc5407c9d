/*
 * Calls ViewManager.notificationSwitch in two cases. One is the custom switch action. The other is
 * the device being unlocked while ViewManager reports the string "null" for the showing pet and
 * the pet_isShowing preference says a pet should be shown.
 */
package com.fentalix.pet.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.view.ViewManager;

public class PetBroadcast extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent i) {
		if (i.getAction().equals("com.fentalix.pet.notification.switch")) {

			((ViewManager) context.getApplicationContext()).notificationSwitch();
		}
		if (i.getAction().equals(Intent.ACTION_USER_PRESENT)&& 
				((ViewManager) context.getApplicationContext()).isPetShowing().equals("null")&&
				context.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE).getBoolean("isShowing", false) ) {
			((ViewManager) context.getApplicationContext()).notificationSwitch();
		}
	}

}
