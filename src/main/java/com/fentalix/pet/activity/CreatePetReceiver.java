/*
 * Handles two broadcasts for the pet-creation screen by action string. When creation finishes it
 * asks the activity to show its talk dialog. When points change it rewrites the gold count in the
 * buy dialog, but only if that dialog's view exists on the activity.
 */
package com.fentalix.pet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fentalix.da.wrapper.DaManager;
import com.fentalix.pet.tools.ResourceUtil;

/**
* 宠物创建接收消息
*/
class CreatePetReceiver extends BroadcastReceiver {
    // 界面管理对象
    private CreatePetActivity activity;
    CreatePetReceiver(CreatePetActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 宠物创建完成消息
        if (intent.getAction().equals("com.fentalix.tools.PET_CREATE_FINISH")) {
            // Any exception from showing the talk dialog is swallowed, so the receiver still
            // returns normally.
            try {
                this.activity.showTalkDialog();
            } catch (Exception e) {}
            // 金币数量发生变化
        } else if ("com.fentalix.da.wrapper.point_change".equals(intent.getAction())) {
            // 已显示金币对话框
            if (activity.buyDialogView != null) {
                // The label becomes a colon followed by the current point total, e.g. ":120" for
                // 120 points.
                TextView tipText = (TextView) activity.buyDialogView.findViewById(ResourceUtil.getId(context, "dialog_gold_tv"));
                // 组装修改金币总数据
                tipText.setText(":" + DaManager.getInstance(context).getPoints());
            }
        }
    }
}
