/*
 * Supplies a Gallery with one full-size ImageView per asset path, decoding each image when its
 * view is requested. The paths arrive already prefixed with their folder from
 * AssetsGallery.loadAssets, and the owning gallery's context is used for the asset load.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.pet.media.PetVoicePlayer;

final class AssetsAdapter extends ArrayAdapter {

    /**
     * This is the same array passed to the ArrayAdapter superclass; count, items and views are all
     * read from it.
     */
    private String[] imagePaths;

    private AssetsGallery gallery;

    public AssetsAdapter(AssetsGallery assetsGallery, Context context,
            String[] resArray) {
        super(context, 0, resArray);
        this.gallery = assetsGallery;
        this.imagePaths = resArray;
    }

    private String getPath(int index) {
        return imagePaths[index];
    }

    @Override
    public final int getCount() {
        return imagePaths.length;
    }

    @Override
    public final Object getItem(int index) {
        return imagePaths[index];
    }

    @Override
    public final long getItemId(int index) {
        // The position doubles as the id, so an id only identifies an item while the array is
        // unchanged.
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused: each call builds a new ImageView and decodes the bitmap
        // again, so scrolling back repeats the asset load.
        Context context = getContext();
        ImageView imageView = new ImageView(context);
        String path = getPath(position);
        Bitmap bitmap = PetVoicePlayer.loadBitmapFromAssets(gallery.context,
                path);
        imageView.setImageBitmap(bitmap);

        // FILL_PARENT in both directions makes each image fill its whole gallery slot.
        Gallery.LayoutParams params = new Gallery.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        imageView.setLayoutParams(params);

        return imageView;
    }

}
