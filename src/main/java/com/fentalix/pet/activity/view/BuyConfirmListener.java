/*
 * Handles the confirm button of the buy dialog for one list position. While no purchase is
 * running, it builds an offer request from that item's key and price. It then starts payment
 * through DaManager with the adapter as the PayCallback. The pet id also goes into the shared
 * PetConfig.petId, which PetStartRunnable later reads.
 */
package com.fentalix.pet.activity.view;

import android.view.View;
import android.widget.Toast;

import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaOfferRequest;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.tendcloud.tenddata.TCAgent;

final class BuyConfirmListener implements View.OnClickListener {
    private BuyDialogClickListener parentListener;
    private final int position;

    BuyConfirmListener(BuyDialogClickListener parentListener, int position) {
        this.parentListener = parentListener;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's onPayOver sets this flag to true. While it is true, a click only shows a
        // short toast asking the user to wait.
        if (PetConfig.paying) {
            Toast.makeText(parentListener.adapter.getContext(),
                    "上一只宠物购买中，请稍后点击...", 0).show();
        } else {
            TCAgent.onEvent(parentListener.adapter.getContext(), "商店的dialog---点击购买按钮");
            DaOfferRequest ata = new DaOfferRequest();
            ata.title = "test";
            PetConfig.petId = ((PetShopItem) parentListener.adapter.getItem(this.position)).getKey();
            ata.petId = PetConfig.petId;
            ata.type = 0;
            ata.amount = Integer.valueOf(((PetShopItem) parentListener.adapter.getItem(this.position))
                    .getPrice());
            // onPayOver reads this to pick the item it hands to PetShopOperate.
            parentListener.adapter.selectedPosition = Integer.valueOf(this.position);
            DaManager.getInstance(parentListener.adapter.getContext()).startPay(
                    parentListener.adapter.getContext(), ata, parentListener.adapter);
        }
    }
}
