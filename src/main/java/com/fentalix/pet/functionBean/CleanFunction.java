package com.fentalix.pet.functionBean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.SystemManager;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

public final class CleanFunction extends FunctionBase{
	 //功能栏中的具体功能条目的标识
    private static final String functionName="function_clean";

    Context context;

    /**
     * The context field is assigned only after super returns, so it is still null while
     * FunctionBase registers the receiver.
     */
    public CleanFunction(Context context) {
		super(context);
		this.context = context;
	}
	/**
	 * Runs when the anim-end broadcast for function_clean arrives, not on the click itself.
	 */
	@Override
	public void onBaseClick(){
		TCAgent.onEvent(context,"Interaction_8_8-----清理");
		// 结束后台应用，释放内存
		SystemManager.getInstance().cleanMemory(context);
	}
	@Override
	public void bindViews(View rootView, ImageView iconView) {
		rootView.setOnClickListener(new CleanClickListener(this));
    	//获取功能条目的icon
        iconView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getStringId(context,"pet_ib_clean")));
	}

	@Override
	public String getFunctionTag() {
		return functionName;
	}
}
