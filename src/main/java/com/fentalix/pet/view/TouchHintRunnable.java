package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

final class TouchHintRunnable implements Runnable {
	private PetTouchListener touchListener;
	TouchHintRunnable(PetTouchListener paramPetTouchListener){
		this.touchListener = paramPetTouchListener;
	}
	@Override
	public final void run() {
	    if(PetConfig.buttonVisible)
	    {
	    	touchListener.viewManager.touchImageView.setVisibility(View.VISIBLE);
	    	touchListener.viewManager.touchImageView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(touchListener.viewManager.getApplicationContext(), ResourceUtil.getResourceId(touchListener.viewManager.getApplicationContext(), "pet_ib_switch_copy")));
	    }
	    else
	    	touchListener.viewManager.touchImageView.setVisibility(View.GONE);
	}
}
