/*
 * On the first layout of the pet body image, resolves the current pet name, reading the stored
 * name when none is set. It then plays that pet's body animation and sets loaded so later layout
 * passes skip it.
 */
package com.fentalix.pet.view;

import android.view.ViewTreeObserver;

import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetListManager;

final class PetBodyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private PetView petView;

	PetBodyLayoutListener(PetView petView) {
		this.petView = petView;
	}

	@Override
	public final void onGlobalLayout() {
		if (!petView.loaded) {
			if (PetConfig.currentPetName == null) {
				PetListManager.getInstance();
				PetConfig.currentPetName = PetStorage.getInstance(petView.context).getCurrentPetName();
			}
			petView.petName = PetConfig.currentPetName;
			petView.imageLoader.playBody(petView.bodyImage, petView.petName);
			petView.loaded = true;
		}
	}
}
