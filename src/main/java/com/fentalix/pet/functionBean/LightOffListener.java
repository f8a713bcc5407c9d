/*
 * Closes the flashlight from the button that openFlashlight shows. It turns the flash off, clears
 * PetConfig.touchShown and hides that button, undoing each step openFlashlight took when the flash
 * came on.
 */
package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.SystemManager;
import com.fentalix.utils.sys.CameraUtil;

final class LightOffListener implements View.OnClickListener {
	private final ImageView imageView;
    private LightBean owner;

    LightOffListener(LightBean mLightBean, ImageView imageView) {
        owner = mLightBean;
        this.imageView = imageView;
    }

	@Override
    public final void onClick(View v) {
		SystemManager.getInstance();
		CameraUtil.turnOff();
		PetConfig.touchShown=false;
		imageView.setVisibility(View.GONE);
    }
}
