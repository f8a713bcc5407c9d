/*
 * Backs the pet shop list: each row shows an item's thumbnail, name and price, plus a buy button
 * that opens the buy dialog. As the PayCallback given to DaManager.startPay, it handles a finished
 * payment. It refreshes offers, registers payReceiver for the pet download error and pet create
 * finish broadcasts, replaces the buy dialog with a paying dialog, sets PetConfig.paying and hands
 * the selected item to PetShopOperate. The dialogs, selectedPosition and callback are package
 * fields shared with the listener classes.
 */
package com.fentalix.pet.activity.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaOfferRequest;
import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.da.wrapper.PayCallback;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.logic.util.ImageCache;
import com.fentalix.pet.tools.ResourceUtil;

import java.util.List;

public final class PetShopAdapter extends ArrayAdapter implements PayCallback {

    /**
     * The receiver is built with this adapter and registered in onPayOver.
     */
    BroadcastReceiver payReceiver = new PurchasedPetReceiver(this);
    Dialog payingDialog;
    Dialog buyDialog;
    /**
     * BuyConfirmListener sets this before startPay; onPayOver reads it to pick the bought item.
     */
    int selectedPosition;
    CoinCountUpdater callback;

    public PetShopAdapter(Context context, int textViewResourceId, List objects) {
        // Passes 0 as the row resource because getView inflates its own row layout.
        super(context, 0, objects);
    }

    public final void setCallback(CoinCountUpdater updater) {
        this.callback = updater;
    }
    
    /**
     * Nothing to undo here: the buy dialog stays open and PetConfig.paying is not touched.
     */
    @Override
    public final void onPayCancel() {
    }

    @Override
    public final void onPayOver(DaOfferRequest offerRequest) {
        DaManager.getInstance(getContext()).refreshOffers();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fentalix.tools.PETSHOP_PET_DOWNLOAD_ERR_LOADED");
        filter.addAction("com.fentalix.tools.PET_CREATE_FINISH");
        getContext().registerReceiver(payReceiver, filter);

        payingDialog = new Dialog(
                getContext(),
                ResourceUtil.getStyleId(getContext(), "pet_shop_dialog"));
        payingDialog.setOnDismissListener(new ShopDismissListener(this));
        View v = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(getContext(), "layout_pet_buying"),
                null);
        payingDialog.setContentView(v);
        // Assumes a buy dialog is open, as BuyClickListener created it; its dismiss listener
        // refreshes the coin count.
        buyDialog.dismiss();
        payingDialog.show();
        PetConfig.paying = true;
        PetShopOperate.getInstance(getContext()).setCurrentPet(
                (PetShopItem) getItem(this.selectedPosition));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PetShopViewHolder holder;
        // Rows are recycled: a new row inflates the layout and stores its children in a
        // PetShopViewHolder tag, while a reused row reads that tag back.
        if (convertView == null) {
            holder = new PetShopViewHolder(this);
            convertView = LayoutInflater.from(getContext()).inflate(
                    ResourceUtil.getLayoutId(getContext(),
                            "layout_pet_shop_petview"), null);
            holder.showPetView = (ImageView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "pet_shop_pet_showpet"));

            holder.nameText = (TextView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "pet_shop_pet_name"));

            holder.goldText = (TextView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "pet_shop_pet_gold"));
            // Visibility of the points row is set only when a row is created, so a later switch
            // change reaches only rows inflated afterwards.
            if (!DaSwitcher.getInstance(getContext())
                    .getOffersSwitcher()) {
                convertView.findViewById(ResourceUtil.getViewId(
                        getContext(), "pet_shop_pet_layout_point"))
                        .setVisibility(View.GONE);
            } else {
                convertView.findViewById(ResourceUtil.getViewId(
                        getContext(), "pet_shop_pet_layout_point"))
                        .setVisibility(View.VISIBLE);
            }
            holder.lineView = (ImageView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "pet_shop_pet_line"));
            holder.buyButton = (ImageView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "pet_shop_pet_buy"));
            convertView.setTag(holder);
            // AbsListView params are set because the row was inflated without a parent.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            holder = (PetShopViewHolder) convertView.getTag();
        }
        // Rebinding on every call replaces the listener, so a recycled row opens the dialog for
        // its new position.
        holder.buyButton.setOnClickListener(new BuyDialogClickListener(this, position));
        holder.nameText.setText(((PetShopItem) getItem(position)).getName());
        holder.goldText.setText(((PetShopItem) getItem(position)).getPrice());

        String url = ((PetShopItem) getItem(position)).getThumbPath();
        // When the bitmap is null, setImageBitmap clears any image left over from the recycled
        // row.
        Bitmap imageBitmap = ImageCache.getInstance(getContext()).getBitmap(url);

        holder.lineView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(
                getContext(),
                ResourceUtil.getRawId(getContext(), "pet_shop_view_line")));
        holder.showPetView.setImageBitmap(imageBitmap);
        return convertView;
    }
}
