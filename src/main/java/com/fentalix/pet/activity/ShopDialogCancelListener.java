/*
 * Runs when the shop dialog is cancelled. It clears the shop button's badge, restarts the current
 * pet's animation if the pet is showing, and asks DaManager to refresh the point total.
 */
package com.fentalix.pet.activity;

import android.content.DialogInterface;

import com.fentalix.da.wrapper.DaManager;
import com.fentalix.pet.state.PetConfig;

final class ShopDialogCancelListener implements DialogInterface.OnCancelListener {
    // 主窗口对象
    private PetHomeActivity activity;
    ShopDialogCancelListener(PetHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCancel(final DialogInterface dialog) {
        this.activity.shopButton.setText(null);
        if (activity.petShowing) {
        	// 窗口显示时，恢复宠物动画
            activity.viewManager.startPet(PetConfig.currentPetName);
        }
		// 更新金币数量
        try {
            // If the refresh throws, DaManager is initialised again with the activity as its
            // callback, and the refresh is not retried.
            DaManager.getInstance(activity.context).refreshPoints(activity.context);
        } catch (Exception e) {
        	// 异常时重新初始化，并传入回调对象
            DaManager.getInstance(activity.context).init(activity.context, activity);
        }
    }
}
