/*
 * The shop's dialog dismiss listeners call refresh(), which needs owner, so only the constructor
 * taking a PetShopDialog gives a usable instance.
 */
package com.fentalix.pet.activity.view;

import com.fentalix.da.wrapper.DaManager;

/**
 * 商店对话框的金币数：向积分平台刷新后显示当前金币
 */
public class CoinCountUpdater {

	PetShopDialog owner;

	CoinCountUpdater(PetShopDialog owner) {
		this.owner = owner;
	}

	public CoinCountUpdater() {
	}

	public void refresh() {
		DaManager.getInstance(PetShopDialog.context).refreshOffers();
		owner.currentMoneyView.setText("" + DaManager.getInstance(PetShopDialog.context).getCoinCount());
	}
}
