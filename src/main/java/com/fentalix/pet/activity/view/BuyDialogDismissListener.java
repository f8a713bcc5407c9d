/*
 * Refreshes the shop's coin count whenever the buy dialog is dismissed, including after a cancel.
 */
package com.fentalix.pet.activity.view;

import android.content.DialogInterface;

final class BuyDialogDismissListener implements
DialogInterface.OnDismissListener {
    private BuyDialogClickListener parentListener;

    BuyDialogDismissListener(BuyDialogClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The callback stays null until setCallback is called on the adapter.
        if (parentListener.adapter.callback != null) {
            parentListener.adapter.callback.refresh();
        }
    }
}
