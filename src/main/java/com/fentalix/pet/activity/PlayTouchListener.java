package com.fentalix.pet.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 屏幕触摸监听器
 */
final class PlayTouchListener implements View.OnTouchListener {
    // 窗口实例
    private PlayActivity activity;
    /**
     * 构造函数
     * @param activity 窗口实例
     */
    PlayTouchListener(PlayActivity activity) {
        this.activity = activity;
    }
    /**
     * 屏幕触摸事件
     * @param view 触摸的控件
     * @param event 触摸类型
     */
    @Override
    public final boolean onTouch(View view, final MotionEvent event) {
    	// 在屏幕的点击位置显示碎屏效果
        this.activity.showRandomBreak((int)event.getRawX(), (int)event.getRawY());
        // Returning false lets the view handle the event as well; every event delivered here draws
        // one more break.
        return false;
    }
}
