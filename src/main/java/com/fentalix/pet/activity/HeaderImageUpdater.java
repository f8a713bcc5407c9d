/*
 * Refreshes the home screen's change-header button when a header change is reported. It reads the
 * context, the button and the current pet name at call time, and picks one of two drawables
 * depending on whether that pet has a cover.
 */
package com.fentalix.pet.activity;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.HeaderChangeCallback;

// 动态切换换装按钮的背景图
final class HeaderImageUpdater implements HeaderChangeCallback {
	// 主窗口对象
	private PetHomeActivity activity;
	HeaderImageUpdater(PetHomeActivity activity) {
	    this.activity = activity;
	}
	/**
	 * Depends on PetConfig.currentPetName as it is when the callback fires, not as it was when the
	 * updater was built.
	 */
	@Override
	public final void onAction() {
		// 判断当前宠物是否有换装
	    if (CustomHead.hasCover(activity.context, PetConfig.currentPetName)) {
			// 有换装，换成原封面
	    	activity.changeHeadButton.setImageResource(ResourceUtil.getDrawable(activity.context, "draw_pet_home_change_header"));
	    } else {
			// 无换装，换成新封面
	    	activity.changeHeadButton.setImageResource(ResourceUtil.getDrawable(activity.context, "drawable_pet_change_header_unless"));
	    }
	}
}
