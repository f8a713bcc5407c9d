/*
 * Opens the buy dialog for the shop item at one list position when that row's buy button is
 * clicked. It inflates the dialog layout and fills in the item's image, name, a fixed age and,
 * when offers are switched on, the price. The new dialog goes into the adapter's buyDialog field,
 * which the confirm and cancel listeners and the adapter's onPayOver later use or dismiss.
 */
package com.fentalix.pet.activity.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.pet.logic.util.ImageCache;
import com.fentalix.pet.tools.ResourceUtil;

final class BuyDialogClickListener implements View.OnClickListener {

    /**
     * Package-visible so the child listeners can reach the adapter's dialogs, context, items and
     * callback.
     */
    final PetShopAdapter adapter;

    private final int position;

    BuyDialogClickListener(PetShopAdapter petShopAdapter, int position) {
        this.adapter = petShopAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a fresh dialog and overwrites the adapter's previous reference.
        adapter.buyDialog = new Dialog(adapter.getContext(), ResourceUtil.getStyleId(adapter.getContext(),
                        "pet_shop_dialog"));

        adapter.buyDialog.setOnDismissListener(new BuyDialogDismissListener(this));
        
        View v = LayoutInflater.from(adapter.getContext()).inflate(
                ResourceUtil.getLayoutId(adapter.getContext(), "layout_pet_buy"),
                null);
        ImageView imageView = (ImageView) v.findViewById(ResourceUtil.getViewId(adapter
                .getContext(), "pet_buy_image"));
        String url = ((PetShopItem) adapter.getItem(this.position)).getThumbPath();
        // Returns null when the thumbnail is not cached; the copy step below keeps null, and the
        // image view is then left empty.
        Bitmap imageBitmap = ImageCache.getInstance(adapter.getContext()).getBitmap(url);
        // 缓存中的图片列表也在用，对话框取消时回收的是副本
        imageBitmap = imageBitmap == null ? null : imageBitmap.copy(Bitmap.Config.ARGB_8888, false);
        imageView.setImageBitmap(imageBitmap);

        TextView name = (TextView) v.findViewById(ResourceUtil.getViewId(adapter.getContext(),
                "pet_buy_name"));
        name.setText("宠物名称：" + ((PetShopItem) adapter.getItem(this.position)).getName());
        TextView age = (TextView) v.findViewById(ResourceUtil.getViewId(adapter.getContext(),
                "pet_buy_age"));
        age.setText("年龄：0");

        TextView price = (TextView) v.findViewById(ResourceUtil.getViewId(adapter
                .getContext(), "pet_buy_money"));
        // With the offers switch off the price is hidden, as in the list rows built by getView.
        if (!DaSwitcher.getInstance(adapter.getContext())
                .getOffersSwitcher()) {
            price.setVisibility(View.GONE);
        } else {
            price.setText("需金币：" + ((PetShopItem) adapter.getItem(this.position)).getPrice());
        }
        v.findViewById(ResourceUtil.getViewId(adapter.getContext(),
                "pet_buy_sure")).setOnClickListener(
                new BuyConfirmListener(this, this.position));
        v.findViewById(ResourceUtil.getViewId(adapter.getContext(),
                "pet_buy_negative")).setOnClickListener(new BuyCancelListener(this));

        adapter.buyDialog.setOnCancelListener(new BitmapRecycleListener(this, imageBitmap));
        adapter.buyDialog.setContentView(v);
        adapter.buyDialog.show();
    }
}
