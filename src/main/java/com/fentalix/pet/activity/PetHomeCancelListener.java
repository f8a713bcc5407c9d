/*
 * Cancel listener for home-screen dialogs: when a dialog is cancelled and the activity's
 * petShowing flag is set, it restarts the current pet through the activity's view manager.
 */
package com.fentalix.pet.activity;

import android.content.DialogInterface;

import com.fentalix.pet.state.PetConfig;

final class PetHomeCancelListener implements DialogInterface.OnCancelListener {
    // 主窗口对象
    private PetHomeActivity activity;
    PetHomeCancelListener(PetHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCancel(final DialogInterface dialog) {
    	// 显示宠物小屏
        if (activity.petShowing) {
        	// 恢复宠物动画
            activity.viewManager.startPet(PetConfig.currentPetName);
        }
    }
}
