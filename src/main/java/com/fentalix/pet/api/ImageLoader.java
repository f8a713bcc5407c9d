/*
 * Declares a contract for getting drawables, bitmaps and frame animations through a Context and
 * for putting images or frame sequences on an ImageView. Some show variants also take a delay or a
 * Runnable to run afterwards.
 */
package com.fentalix.pet.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fentalix.pet.entity.PetAnimationDrawable;

/**
 * 图片加载接口。
 */
public interface ImageLoader {
    Drawable loadDrawable(Context context, String fileName);

    Drawable loadDrawableFromDir(Context context, String name, String fileName);

    Drawable loadDrawableById(Context context, int resId);

    PetAnimationDrawable loadAnimation(Context context, String path, String fileName, String groupName);

    void showImage(Context context, ImageView v, String s);

    void showImageThen(Context context, ImageView v, String s, Runnable action);

    void showFrames(Context context, ImageView v, String name, String prefix, String format);

    void showFramesTimed(Context context, ImageView v, String name, String prefix, String format, long delay);

    /**
     * Like showFrames, but it also takes a Runnable, so a caller can chain a step after the
     * frames.
     */
    void showFramesThen(Context context, ImageView v, String name, String prefix, String format, Runnable action);

    void showImageWithContext(ImageView view, Context context, String imageName);

    void setDrawable(ImageView v, Drawable drawable);

    /** 加载Bitmap。*/
    Bitmap loadBitmap(Context context, String fileName);

    /**
     * Unlike showFramesThen, this takes a group name, an animation path and a save path together
     * with the completion Runnable.
     */
    void playFramesThen(Context context, ImageView v, String groupName, String animPath, String savePath, Runnable action);

    PetAnimationDrawable loadAnimationDrawable(Context context, String fileName);
}
