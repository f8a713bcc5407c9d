/*
 * Handles a tap on the wash entry. In touch mode it only swaps the touch image to the wash icon.
 * Otherwise it broadcasts playbar_action with request wash and then plays the interaction_wash
 * animation.
 */
package com.fentalix.pet.functionBean;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;

final class WashClickListener implements View.OnClickListener {
    private WashBean owner;

    WashClickListener(WashBean mFunctionBase) {
        owner = mFunctionBase;
    }

	@Override
    public final void onClick(View v) {
    	if(PetConfig.touchMode){//触摸模式
    		ImageView imageView = ((ViewManager)owner.context.getApplicationContext()).getOnTouchImageView();
    		imageView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(owner.context, ResourceUtil.getStringId(owner.context,"pet_ib_wash_copy")));
    		return;
    	}
    	// This is the same playbar_action broadcast the sleep entry sends, told apart only by the
    	// request extra, and it goes out before the animation starts.
    	Intent intent = new Intent("playbar_action");
    	intent.putExtra("request", "wash");
    	owner.context.sendBroadcast(intent);
    	((ViewManager)owner.context.getApplicationContext()).getmAnimView().playFunction("interaction_wash");
    }
}
