package com.fentalix.pet.functionBean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

public final class ShareBean extends FunctionBase{
	 //功能栏中的具体功能条目的标识
    private static final String functionName="function_share";

    Context context;

    public ShareBean(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Runs on the function_share anim-end broadcast through FunctionBase, not on the click.
	 */
	@Override
	public void onBaseClick(){
		TCAgent.onEvent(context,"Interaction_8_8-----分享");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(ResourceUtil.getStringId(context, "app_name")));
		Intent chooser = Intent.createChooser(intent, "分享");
		// NEW_TASK is required because the stored context may not be an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new ShareClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_share")));
	}

	@Override
	public String getFunctionTag() {
		return functionName;
	}
}
