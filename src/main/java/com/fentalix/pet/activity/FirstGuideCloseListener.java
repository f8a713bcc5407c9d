package com.fentalix.pet.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 按钮点击监听器
 */
final class FirstGuideCloseListener implements View.OnClickListener {
    // 主窗口对象
    private PetHomeActivity activity;
    // 对话框实例
    private final Dialog dialog;
    /**
     * 构造函数
     * @param activity 主窗口对象
     * @param dialog 对话框实例
     */
    FirstGuideCloseListener(PetHomeActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
    /**
     * 按钮点击事件
     * @param view 控件实例
     */
    @Override
    public final void onClick(final View view) {
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs.
        this.dialog.cancel();
    }
}
