package com.fentalix.pet.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class PlayCloseListener implements View.OnClickListener {
    // 窗口实例
    private PlayActivity activity;
    /**
     * 构造函数
     * @param activity 窗口实例
     */
    PlayCloseListener(PlayActivity activity) {
        this.activity = activity;
    }
    /**
     * 按钮点击事件
     * @param view 控件实例
     */
    @Override
    public final void onClick(View view) {
    	// 释放音效实例
        this.activity.soundPlayer = null;
        // 移除碎屏异步消息
        this.activity.handler.removeMessages(0);
        // Only the flash messages (what 0) are removed here; the bitmap is freed later in
        // onDestroy.
        activity.finish();
    }
}
