/*
 * Turns broadcast pet positions into clicks on the interaction panel's function bar. A release
 * broadcast clicks whichever bar child lies under the pet. A touch-location broadcast also shows
 * or hides the touch image depending on whether the pet is over the bar. A notify broadcast
 * reloads the bar's buttons.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fentalix.pet.state.NumericConstants;

import org.evlaro.widget.Panel;

/**
 * 功能：互动界面
 *
 */
class InteractionReceiver extends BroadcastReceiver{
	private InteractionView owner;
	InteractionReceiver(InteractionView interactionView){
		this.owner = interactionView;
	}
	@Override
	public void onReceive(Context context, Intent intent){

		String action = intent.getAction();
		if(action.equals("com.fentalix.pet.dowhat.animbegin")){
			int[] loc = intent.getIntArrayExtra("location");
			if(loc == null || loc.length < 2){
				return;
			}
			// loc is in screen pixels; for a LEFT panel, the root view is taken to fill the
			// rightmost rootView-width pixels. Example: screen width 720, root width 200 and
			// loc[0] 650 give x 130.
			int x = 0;
			if(owner.index == Panel.LEFT){
				x = loc[0] - NumericConstants.screenWidth + owner.rootView.getWidth();
			}else{
				x = loc[0];
			}
			// Treats the bar as centred vertically on the screen, so y is measured from the bar's
			// top: screen height 1280, bar height 400 and loc[1] 700 give y 260.
			int y = loc[1] - NumericConstants.screenHeight / 2 + owner.functionBar.getHeight() / 2;
			//点击工具条
			if(x > owner.functionBar.getLeft() && x < owner.functionBar.getRight()){
				for(int i = 0; i < owner.functionBar.getChildCount(); i++){
					View temp = owner.functionBar.getChildAt(i);
					if(temp.getTop() < y && y < temp.getTop() + temp.getHeight()){
						temp.performClick();
					}
				}
			}
		}
		if(action.equals("com.fentalix.pet.interaction.notify")){
			//重新加载动画按钮列表
			owner.loadFunctions();
		}
		
		if(action.equals("com.fentalix.pet.location.ontouch")){
			int[] loc = intent.getIntArrayExtra("location");
			if(loc == null || loc.length < 2){
				return;
			}
			// Uses the same mapping as the animbegin branch, but the hit test below also requires
			// y to be under the bar's height, and a miss hides the touch image.
			int x = 0;
			if(owner.index == Panel.LEFT){
				x = loc[0] - NumericConstants.screenWidth + owner.rootView.getWidth();
			}else{
				x = loc[0];
			}
			int y = loc[1] - NumericConstants.screenHeight / 2 + owner.functionBar.getHeight() / 2;
			//点击工具条
			if(x > owner.functionBar.getLeft() && x < owner.functionBar.getRight() && y < owner.functionBar.getHeight()){
				((ViewManager)owner.context.getApplicationContext()).getOnTouchImageView().setVisibility(View.VISIBLE);
				for(int i = 0; i < owner.functionBar.getChildCount(); i++){
					View temp = owner.functionBar.getChildAt(i);
					if(temp.getTop() < y && y < temp.getTop() + temp.getHeight()){
						temp.performClick();
					}
				}
			}
			else
				((ViewManager)owner.context.getApplicationContext()).getOnTouchImageView().setVisibility(View.GONE);
		}
	}
}
