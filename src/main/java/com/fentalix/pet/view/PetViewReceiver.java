/*
 * Drives the owning PetView from broadcasts. A "playbar_action" request of eat, sleep or wash
 * plays that animation on the body image for the current pet. A location-change action moves the
 * cover image using the scale, x and y extras and then redraws it.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.pet.state.PetConfig;

class PetViewReceiver extends BroadcastReceiver {
	private PetView owner;

	PetViewReceiver(PetView petview) {
		owner = petview;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if(s.equals("playbar_action")) {
        	String request = intent.getStringExtra("request");
        	// The three checks are independent, so any other request plays nothing. A missing
        	// "request" extra gives null, and the equals call then throws.
        	if(request.equals("eat"))
        		owner.imageLoader.playEat(owner.bodyImage, PetConfig.currentPetName);
        	if(request.equals("sleep"))
        		owner.imageLoader.playSleep(owner.bodyImage, PetConfig.currentPetName);
        	if(request.equals("wash"))
        		owner.imageLoader.playWash(owner.bodyImage, PetConfig.currentPetName);
        }else if (s.equals("com.fentalix.tools.PET_LOCATION_CHANGE")) {
			owner.coverImage.setLocation(intent.getExtras().getFloat("scale"), intent.getExtras().getInt("x"), intent.getExtras().getInt("y"));
			// Calling invalidate makes the cover image draw at its new location.
			owner.coverImage.invalidate();
		}
	}
}
