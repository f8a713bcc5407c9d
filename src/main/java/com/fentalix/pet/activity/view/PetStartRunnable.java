/*
 * When run, starts the pet whose id is in the shared PetConfig.petId, which BuyConfirmListener
 * sets before payment, through the given ViewManager.
 */
package com.fentalix.pet.activity.view;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.view.ViewManager;

final class PetStartRunnable implements Runnable {
    private final ViewManager viewManager;

    private PurchasedPetReceiver receiver;

    PetStartRunnable(PurchasedPetReceiver parent, ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public final void run() {
        this.viewManager.startPet(PetConfig.petId);
    }
}
