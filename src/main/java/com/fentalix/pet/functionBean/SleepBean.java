/*
 * Sleep entry of the function bar. bindViews attaches a SleepClickListener and the sleep icon, and
 * getFunctionTag reports interaction_sleep. onBaseClick is empty because the listener does the
 * work itself.
 */
package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

public final class SleepBean extends FunctionBase{

 
	Context context;
  
    private static final String functionName = "interaction_sleep";
    
    public SleepBean(Context context) {
		super(context);
		this.context = context;
	}
    
	/**
	 * Left empty, because SleepClickListener never calls it.
	 */
	@Override
	public void onBaseClick(){
		// do nothing
	}
	
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new SleepClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_sleep")));
	}

	@Override
	public String getFunctionTag() {
		return functionName;
	}
}
