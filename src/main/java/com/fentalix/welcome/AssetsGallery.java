/*
 * Gallery that lists every file in one assets folder, shows them as swipeable pages and reports
 * each selected position through a Handler supplied by the caller. loadAssets must be called after
 * construction: it stores the handler that GalleryItemSelectListener sends to, then installs an
 * AssetsAdapter over the folder-prefixed paths. A fling faster than 10 in either direction is
 * turned into a single directional key press, so one swipe moves one image.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * 用来显示资源文件的图像。<br>
 * 使用方法： 设定资源的固定目录，然后用loadAssets方法调用。 <blockquote>
 * 
 * <pre>
 * <code>
 * AssetsGallery gallery = (AssetsGallery) findViewById(R.id.galleryHelp);
 * gallery.loadAssets("help_image", handler);
 * </code>
 * </pre>
 * 
 * </blockquote>
 * 
 */
public class AssetsGallery extends Gallery {
    /**
     * AssetsAdapter reads this to load images from assets.
     */
    Context context;
    private AdapterView.OnItemSelectedListener itemListener = new GalleryItemSelectListener(this);
    Handler handler;

    public AssetsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnItemSelectedListener(itemListener);
    }

    /**
     * 
     * 加载图片资源。
     * 
     * @param folder
     *            资源路径。
     */
    public final void loadAssets(String folder, Handler handler) {
        // The handler is assigned before the adapter is set, so it is in place by the time the
        // first selection event can fire.
        this.handler = handler;

        try {
            AssetManager assetManager = context.getAssets();
            String[] helpImages = assetManager.list(folder);
            for (int i = 0; i < helpImages.length; i++) {
                // Each name is prefixed with its folder so the adapter can open it directly:
                // folder "guide_images" and file "1.png" give "guide_images/1.png".
                helpImages[i] = new StringBuilder(String.valueOf(folder))
                        .append(File.separator).append(helpImages[i])
                        .toString();
            }
            setAdapter(new AssetsAdapter(this, context, helpImages));
        } catch (IOException e) {
            // A failed listing shows a toast and leaves the gallery without an adapter.
            Toast.makeText(context, "not found floder!", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // A negative velocityX is a leftward swipe, mapped to DPAD_RIGHT to show the next image; a
        // positive one maps to DPAD_LEFT. Speeds within ±10 fall back to normal fling handling.
        if (velocityX < -10) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        } else if (velocityX > 10) {
            return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
