package com.fentalix.pet.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;

final class PetTouchListener implements View.OnTouchListener {
	ViewManager viewManager;
	PetTouchListener(ViewManager paramViewManager){
		this.viewManager = paramViewManager;
	}
	/**
	 * 功能：处理宠物触摸事件
	 * @param paramView 本视图
	 * @param paramMotionEvent 触摸事件
	 * @return true：占用过事件；false：没占用过事件
	 */
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			//重置点击时长
			viewManager.lastEventMillis = System.currentTimeMillis();
			//表明触摸失效
			PetConfig.touchActive = false;
			//延迟刷新触摸提示按钮
			viewManager.touchImageView.postDelayed(new TouchHintRunnable(this), 300L);
			//停止运动
			viewManager.setPetAnimating(false);
			viewManager.petDisplay.fadeIn(viewManager.petView.getBodyImage(), PetConfig.animName);
			viewManager.setMenuVisible(false);
			if (!PetConfig.interactionDisabled)
				if (viewManager.locationTracking && System.currentTimeMillis() - viewManager.lastBroadcastTime > 1000L)
				{
					int i = (int) ((viewManager.prevRawX - paramMotionEvent.getRawX()) * 1000F) / ((int)(viewManager.prevEventTime - paramMotionEvent.getEventTime()));
					int j = (int)((1000F * (viewManager.prevRawY - paramMotionEvent.getRawY())));
					int k = (int) (viewManager.prevEventTime - paramMotionEvent.getEventTime());
					if (i > -200 && i < 200 && j / k > -200 && j / k < 200)//速度较慢时才广播位置
					{
						Intent intent = new Intent("com.fentalix.pet.dowhat.animbegin");
						intent.putExtra("location", new int[] {viewManager.petParams.x + NumericConstants.screenWidth / 2, viewManager.petParams.y + NumericConstants.screenHeight / 2});
						viewManager.getApplicationContext().sendBroadcast(intent);
					}
				}
			viewManager.sideView.hide();
			viewManager.locationTracking = false;
			if (PetConfig.slideEnabled)
				(new PetSlideThread(viewManager, (byte)0)).start();
		} else if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			viewManager.touchMode = 0;
			viewManager.setTouchActive(false);
			viewManager.startCount = 1;
			viewManager.petParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			viewManager.petParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			viewManager.windowManager.updateViewLayout(viewManager.petView.getRootView(), viewManager.getPetParams());
			viewManager.sideView.show();
			//记录当前时间
			viewManager.lastBroadcastTime = System.currentTimeMillis();
			//设置位置跟踪为非释放模式
			viewManager.locationTracking = true;
			viewManager.bubbleX = viewManager.petParams.x;
			viewManager.bubbleY = viewManager.petParams.y;
		} else
			paramMotionEvent.getAction();
		//触发手势事件
		viewManager.gestureDetector.onTouchEvent(paramMotionEvent);
		return false;
	}
}
