package com.fentalix.pet.activity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;

/**
 * 商店购买宠物后，接收宠物下载完成/失败消息
 */
class PurchasedPetReceiver extends BroadcastReceiver {
	private PetShopAdapter adapter;

	PurchasedPetReceiver(PetShopAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (adapter.payingDialog != null) {
			adapter.payingDialog.dismiss();
		}
		PetConfig.paying = false;
		adapter.getContext().unregisterReceiver(this);
		if ("com.fentalix.tools.PET_CREATE_FINISH".equals(intent.getAction())) {
			// 领养买到的宠物并设为当前宠物
			PetConfig.currentPetName = PetConfig.petId;
			PetListManager.getInstance().savePetName(context, PetConfig.petId);
			PetListManager.getInstance().removePet(context,
					((PetShopItem) adapter.getItem(adapter.selectedPosition)).getName());
			new Handler(Looper.getMainLooper()).post(new PetStartRunnable(this,
					(ViewManager) context.getApplicationContext()));
		} else {
			Toast.makeText(adapter.getContext(), adapter.getContext().getString(
					ResourceUtil.getStringId(context, "shop_pet_load_fail")), Toast.LENGTH_SHORT).show();
		}
	}
}
