package com.fentalix.pet.functionBean;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;

/**
 * In touch mode a click only swaps the touch image to the copy icon. Otherwise it plays
 * function_clean, which must match CleanFunction's tag for its anim-end receiver to fire.
 */
final class CleanClickListener implements View.OnClickListener {
    private CleanFunction owner;

    CleanClickListener(CleanFunction mCleanFunction) {
        owner = mCleanFunction;
    }

	@Override
    public final void onClick(View v) {
    	if(PetConfig.touchMode){//触摸模式
    		// The application context must be the ViewManager, or this cast fails.
    		ImageView imageView = ((ViewManager)owner.context.getApplicationContext()).getOnTouchImageView();
    		imageView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(owner.context, ResourceUtil.getStringId(owner.context,"pet_ib_clean_copy")));
    		return;
    	}
    	((ViewManager)owner.context.getApplicationContext()).getmAnimView().playFunction("function_clean");
    }
}
