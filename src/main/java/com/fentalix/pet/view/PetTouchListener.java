/*
 * Handles touches on the pet window. A press resets movement state, lets the window wrap its
 * content and starts location tracking. A release stops the pet and refreshes the touch hint after
 * 300 ms. A slow release also broadcasts the pet's screen centre, so InteractionReceiver can click
 * the bar item under it. Every event then goes to the gesture detector, and false is returned.
 */
package com.fentalix.pet.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;

final class PetTouchListener implements View.OnTouchListener {
	ViewManager viewManager;
	PetTouchListener(ViewManager viewManager){
		this.viewManager = viewManager;
	}
	/**
	 * 功能：处理宠物触摸事件
	 * @param view 本视图
	 * @param event 触摸事件
	 * @return true：占用过事件；false：没占用过事件
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			//重置点击时长
			viewManager.lastEventMillis = System.currentTimeMillis();
			//表明触摸失效
			PetConfig.touchMode = false;
			//延迟刷新触摸提示按钮
			viewManager.mImageView.postDelayed(new TouchHintRunnable(this), 300L);
			//停止运动
			viewManager.setPetAnimating(false);
			viewManager.controller.playBody(viewManager.mPetView.getBodyImage(), PetConfig.currentPetName);
			viewManager.setMenuVisible(false);
			// lastBroadcastTime is stamped on ACTION_DOWN below, so the broadcast also needs the
			// press to have lasted more than one second.
			if (!PetConfig.interactionDisabled)
				if (viewManager.isOnTouchLocationOn && System.currentTimeMillis() - viewManager.lastBroadcastTime > 1000L
						&& viewManager.lastEventTime != event.getEventTime())//同一毫秒内松手，速度无从算起
				{
					// Speeds in pixels per second from the last recorded point to this one; j / k
					// gives the y speed. Moving 3 px in 30 ms gives 3000 / 30 = 100, which passes
					// the plus-or-minus 200 test.
					int i = (int) ((viewManager.lastRawX - event.getRawX()) * 1000F) / ((int)(viewManager.lastEventTime - event.getEventTime()));
					int j = (int)((1000F * (viewManager.lastRawY - event.getRawY())));
					int k = (int) (viewManager.lastEventTime - event.getEventTime());
					if (i > -200 && i < 200 && j / k > -200 && j / k < 200)//速度较慢时才广播位置
					{
						Intent intent = new Intent("com.fentalix.pet.dowhat.animbegin");
						// params are offsets from the screen centre, so adding half the screen
						// size gives screen pixels.
						intent.putExtra("location", new int[] {viewManager.params.x + NumericConstants.screenWidth / 2, viewManager.params.y + NumericConstants.screenHeight / 2});
						viewManager.getApplicationContext().sendBroadcast(intent);
					}
				}
			viewManager.mSideView.hide();
			viewManager.isOnTouchLocationOn = false;
			if (PetConfig.keepSide)
				(new PetSlideThread(viewManager)).start();
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			viewManager.moveType = 0;
			viewManager.setPetAnimating(false);
			viewManager.startCount = 1;
			// Undoes the 50 by 50 window size that MessageHandler sets when a move ends.
			viewManager.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			viewManager.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			viewManager.wm.updateViewLayout(viewManager.mPetView.getRootView(), viewManager.getPetParams());
			viewManager.mSideView.show();
			//记录当前时间
			viewManager.lastBroadcastTime = System.currentTimeMillis();
			//设置位置跟踪为非释放模式
			viewManager.isOnTouchLocationOn = true;
			viewManager.mPetChatViewParamsX = viewManager.params.x;
			viewManager.mPetChatViewParamsY = viewManager.params.y;
		} else
			event.getAction();
		//触发手势事件
		viewManager.mGestureDetector.onTouchEvent(event);
		return false;
	}
}
