package com.fentalix.pet.functionBean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;

public final class EasyTouchFunction extends FunctionBase{

    Context context;

    public EasyTouchFunction(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * The broadcast goes to any receiver of this action; nothing here checks that one exists.
	 */
	@Override
	public void onBaseClick(){
		// 显示EasyTouch悬浮按钮
		context.sendBroadcast(new Intent("com.fentalix.floatbutton.show"));
	}
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new EasyTouchClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_touch")));
	}

	/**
	 * Returning null keeps FunctionBase from registering a receiver, so the click listener calls
	 * onBaseClick itself.
	 */
	@Override
	public String getFunctionTag() {
		return null;
	}
}
