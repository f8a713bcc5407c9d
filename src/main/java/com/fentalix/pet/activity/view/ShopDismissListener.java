/*
 * Refreshes the shop's coin count through the adapter's callback when the paying dialog opened in
 * onPayOver is dismissed, and does nothing while no callback is set.
 */
package com.fentalix.pet.activity.view;

import android.content.DialogInterface;

final class ShopDismissListener implements
DialogInterface.OnDismissListener {
    private PetShopAdapter adapter;

    ShopDismissListener(PetShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.adapter.callback != null) {
            this.adapter.callback.refresh();
        }
    }
}
