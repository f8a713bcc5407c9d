/*
 * Dispatches shop and exit broadcasts for the home activity by action string. Item-info loads
 * drive the shop dialog's list, its load-more footer and an end-of-list toast. Bitmap loads
 * refresh the list, and load or network errors switch the dialog to a matching state. The exit
 * action finishes the activity, and count loads set the shop button's new-item badge. To tell a
 * first load, a page that added items and a load that added none apart, it reads and updates the
 * activity's loadedItemCount.
 */
package com.fentalix.pet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.fentalix.pet.activity.view.PetShopDialog;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.tools.ResourceUtil;

/**
* 宠物主页接收商店及退出消息
*/
class PetHomeReceiver extends BroadcastReceiver {
    // 界面管理对象
    private PetHomeActivity activity;
    PetHomeReceiver(PetHomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 道具加载完毕
        if ("com.fentalix.tools.PETSHOP_INFORMATION_LOADED".equals(intent.getAction())) {
            // A loadedItemCount of zero means no list has been shown yet. The list is shown and
            // the loaded size is recorded, so a first page of 20 items sets it to 20.
            if (activity.loadedItemCount == 0) {
                PetShopDialog.getInstance(activity.context).showList();
                activity.loadedItemCount = PetShopOperate.getInstance(activity.context).getItems().size();
            } else if (activity.loadedItemCount != PetShopOperate.getInstance(activity.context).getItems().size()) {
                // 记录已加载的道具数
                activity.loadedItemCount = PetShopOperate.getInstance(activity.context).getItems().size();
                // A changed size means a new page arrived, e.g. 20 becoming 40, so the list
                // refreshes and the load-more footer stays visible.
                PetShopDialog.getInstance(activity.context).refreshList();
                PetShopDialog.getInstance(activity.context).showLoadMore();
            } else if (activity.shopDialog.isShowing()) {
            	// 显示全部宠物数据加载完成提示
                Toast.makeText(activity.context, activity.getString(ResourceUtil.getString(activity.context, "shop_pet_load_over")), Toast.LENGTH_LONG).show();
                // The size equals the last one and the dialog is open, so this load added nothing;
                // the toast reports that loading is over and the footer is hidden.
                PetShopDialog.getInstance(activity.context).hideFooter();
            }
            // 道具图片加载完毕
        } else if ("com.fentalix.tools.PETSHOP_BITMAP_LOADED".equals(intent.getAction())) {
            PetShopDialog.getInstance(activity.context).refreshList();
            // 通知连接失败，无网络
        } else if ("com.fentalix.tools.DOWNLOAD_NO_NET".equals(intent.getAction())) {
            PetShopDialog.getInstance(activity.context).showDisconnected();
        } // 退出
        else if ("com.fentalix.pet.activity.exitfromhome".equals(intent.getAction())) {
            // Sent by the confirm button of ExitFromSettings.
            activity.finish();
            // 道具信息加载失败
        } else if ("com.fentalix.tools.PETSHOP_INFORMATION_ERR_LOADED".equals(intent.getAction())) {
            PetShopDialog.getInstance(activity.context).showTimeout();
            // 道具数加载失败
        } else if (("com.fentalix.tools.PETSHOP_COUNT_ERR_LOADED").equals(intent.getAction())) {
            // When the count fails to load, the badge text is cleared.
            activity.shopButton.setText(null);
            // 道具数量加载成功
        } else if (("com.fentalix.tools.PETSHOP_COUNT_LOADED").equals(intent.getAction())) {
            // 获取应用共享参数实例
            SharedPreferences sharedPrefernces = activity.getSharedPreferences("shop", Context.MODE_PRIVATE);
            // shop_number in the private "shop" preferences holds the highest count shown so far;
            // it reads 0 on first run, so every item then counts as new.
            int before = sharedPrefernces.getInt("shop_number", 0);
            // 当前道具数量
            int amount = PetShopOperate.getInstance(activity.context).getCount();
            // The badge shows only the increase: with 12 stored and 15 loaded it shows "3" and
            // stores 15. A count at or below the stored one clears the badge and leaves the stored
            // value as it was.
            if (amount > before) {
                // 修改数据共享实例
                SharedPreferences.Editor editor = sharedPrefernces.edit();
                editor.putInt("shop_number", amount);
                // 设置商店添加新内容提醒个数
                activity.shopButton.setText("" + (amount - before));
                // 保存数据共享值
                editor.commit();
            } else {
            	// 不显示提醒数字
                activity.shopButton.setText(null);
            }
        }
    }
}
