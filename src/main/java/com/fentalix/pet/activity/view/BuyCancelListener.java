/*
 * Closes the buy dialog when its negative button is clicked.
 */
package com.fentalix.pet.activity.view;

import android.view.View;

final class BuyCancelListener implements View.OnClickListener {
    private BuyDialogClickListener parentListener;

    BuyCancelListener(BuyDialogClickListener parentListener) {
           this.parentListener = parentListener;
    }
    @Override
    public final void onClick(View view) {
        // dismiss() runs BuyDialogDismissListener, which refreshes the coin count.
        parentListener.adapter.buyDialog.dismiss();
    }
}
