/*
 * Frees the pixel memory of the buy dialog's bitmap copy when that dialog is cancelled.
 */
package com.fentalix.pet.activity.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class BitmapRecycleListener implements DialogInterface.OnCancelListener {
    private BuyDialogClickListener parentListener;
    private final Bitmap bitmap;

    BitmapRecycleListener(BuyDialogClickListener parentListener, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Null means the thumbnail was not cached, and recycling twice is avoided; a plain
        // dismiss() does not reach this listener.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
    }
}
