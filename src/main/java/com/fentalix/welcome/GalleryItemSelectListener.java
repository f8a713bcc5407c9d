/*
 * Forwards each gallery selection to the gallery's Handler as a message whose data bundle holds
 * the position under "index".
 */
package com.fentalix.welcome;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectListener implements
		AdapterView.OnItemSelectedListener {

    // 所在Gallery引用
    private AssetsGallery gallery;

    GalleryItemSelectListener(AssetsGallery assetsGallery) {
        this.gallery = assetsGallery;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
            int position, long id) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putInt("index", position);
        msg.setData(b);
        // loadAssets sets gallery.handler before any adapter exists, so it is non-null whenever a
        // selection can occur.
        gallery.handler.sendMessage(msg);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

}
