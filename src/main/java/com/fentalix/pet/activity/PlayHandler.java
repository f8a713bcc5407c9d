/*
 * Runs PlayActivity's timed events on the looper of the thread that built it. Message 10 shows the
 * close button. Every other message counts a hit and draws a shot break at a random point, and on
 * the ninth hit it hides the fire view and clears its field. It reads and writes the activity's
 * package-private fields directly.
 */
package com.fentalix.pet.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Random;

/**
 * 异步消息处理器
 */
final class PlayHandler extends Handler {
    // 窗口对象
    private PlayActivity activity;
    // 随机数生成器
	private Random random;
	/**
	 * 构造函数 
	 * @param activity 窗口对象
	 */
    PlayHandler(PlayActivity activity) {
	    this.activity = activity;
	    // One generator serves all shots. x falls in 20..minSide − 1 and y in 20..maxSide − 11,
	    // e.g. minSide 1080 gives x in 20..1079, and minSide must exceed 20 or nextInt throws.
	    this.random = new Random();
	}
    /**
     * 异步消息处理
     * @param msg 异步消息
     */
    @Override
	public final void handleMessage(Message msg) {
    	// 显示关闭按钮消息
		if (msg.what == 10) {
		    // 显示关闭按钮
			this.activity.closeView.setVisibility(View.VISIBLE);
		} else {
			// 亮屏次数加1
		    activity.hitCount++;
			// 按随机值显示碎屏效果
			this.activity.showShotBreak(this.random.nextInt(this.activity.minSide - 20) + 20, this.random.nextInt(this.activity.maxSide - 30) + 20);
			// 亮屏效果在第9次显示时清除
			if (this.activity.hitCount == 9) {
				this.activity.fireView.setVisibility(View.GONE);
				this.activity.fireView = null;
			}
		}
		super.handleMessage(msg);
	}
}
