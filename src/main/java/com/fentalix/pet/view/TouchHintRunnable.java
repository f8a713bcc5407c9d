/*
 * Refreshes the touch hint button 300 ms after PetTouchListener sees a release. When
 * PetConfig.touchShown is set, it shows the button with a drawable looked up by resource name;
 * otherwise it hides the button.
 */
package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

final class TouchHintRunnable implements Runnable {
	private PetTouchListener touchListener;
	TouchHintRunnable(PetTouchListener touchListener){
		this.touchListener = touchListener;
	}
	@Override
	public final void run() {
	    if(PetConfig.touchShown)
	    {
	    	touchListener.viewManager.mImageView.setVisibility(View.VISIBLE);
	    	touchListener.viewManager.mImageView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(touchListener.viewManager.getApplicationContext(), ResourceUtil.getResourceId(touchListener.viewManager.getApplicationContext(), "pet_ib_switch_copy")));
	    }
	    else
	    	touchListener.viewManager.mImageView.setVisibility(View.GONE);
	}
}
