/*
 * Handles a tap on one pet action icon in the prompt bar: it reports an event through TCAgent, and
 * unless an animation is already showing, plays the action's summary as the animation path and
 * closes the bar.
 */
package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.logic.info.PetInfo;
import com.tendcloud.tenddata.TCAgent;

final class FunctionItemClickListener implements View.OnClickListener {
	private final PetInfo functionItem;
	private PromptView promptView;

	FunctionItemClickListener(PromptView promptView, PetInfo functionItem) {
		this.promptView = promptView;
		this.functionItem = functionItem;
	}

	@Override
	public final void onClick(View v) {
		TCAgent.onEvent(promptView.context, "互动---点击图标");
		if (!PetConfig.animShowing) {
			PetConfig.animPath = this.functionItem.getSummary();
			((ViewManager)promptView.context.getApplicationContext()).getmAnimView().playFunction("");
			this.promptView.hide();
		}
	}
}
