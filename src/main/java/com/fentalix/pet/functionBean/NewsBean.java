/*
 * News entry of the function bar. bindViews attaches a NewsClickListener and the news icon.
 * onBaseClick logs an analytics event and asks the application, cast to ViewManager, to show its
 * chat view. The tag it reports is function_news.
 */
package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.tendcloud.tenddata.TCAgent;

public final class NewsBean extends FunctionBase{
	 //功能栏中的具体功能条目的标识
    private static final String functionName="function_news";
  
    Context context;
    
    public NewsBean(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Called by NewsClickListener when touch mode is off.
	 */
	@Override
	public void onBaseClick(){
		TCAgent.onEvent(context,"Interaction_8_8-----新闻");
		((ViewManager)context.getApplicationContext()).ShowChatView();
	}
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new NewsClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_news")));
	}

	@Override
	public String getFunctionTag() {
		return functionName;
	}
}
