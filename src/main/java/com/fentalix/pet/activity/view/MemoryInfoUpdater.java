package com.fentalix.pet.activity.view;

import com.fentalix.da.wrapper.DaManager;

public class MemoryInfoUpdater {

	PetShopDialog owner;

	MemoryInfoUpdater(PetShopDialog owner) {
		this.owner = owner;
	}

	public MemoryInfoUpdater() {
	}

	public void refresh() {
		DaManager.getInstance(PetShopDialog.context).refreshOffers();
		owner.currentMoneyView.setText("" + DaManager.getInstance(PetShopDialog.context).getCoinCount());
	}
}
