package com.fentalix.pet.logic.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.tool.download.DownloadManager;
import com.fentalix.tool.download.DownloadRequest;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 商店宠物缩略图缓存：没有的图片在后台下载，下载完毕后广播PETSHOP_BITMAP_LOADED
 */
public final class ImageCache {
    private static ImageCache instance;
    private Context context;
    private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    private ImageCache(Context context) {
        // Keeps the application context, so the cache does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public static ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * 取缓存的图片，没有时开始下载并返回null
     */
    public final Bitmap getBitmap(String url) {
        // Only the lookup is locked; the download starts outside the lock. Two calls for one url
        // before the first image is stored start two downloads.
        synchronized (bitmaps) {
            Bitmap bitmap = bitmaps.get(url);
            if (bitmap != null) {
                return bitmap;
            }
        }
        DownloadRequest request = new DownloadRequest();
        // The cache key is the url as passed, not the full address from getUrl.
        request.keyValues = url;
        request.urls = PetShopOperate.getUrl(url);
        DownloadManager.getInstance().addTask(request, new DownloadListenerAdapter() {
            @Override
            public void onDownloadOver(int error, DownloadRequest downloadRequest, InputStream inputStream) {
                // A failed download and an undecodable image are both reported with the error
                // broadcast, and nothing is cached.
                Bitmap bitmap = error == 0 ? BitmapFactory.decodeStream(inputStream) : null;
                if (bitmap == null) {
                    context.sendBroadcast(new Intent("com.fentalix.tools.PETSHOP_BITMAP_ERR_LOADED"));
                    return;
                }
                synchronized (bitmaps) {
                    bitmaps.put((String) downloadRequest.keyValues, bitmap);
                }
                context.sendBroadcast(new Intent("com.fentalix.tools.PETSHOP_BITMAP_LOADED"));
            }
        });
        // Null means the image is not ready yet; callers ask again after PETSHOP_BITMAP_LOADED.
        return null;
    }
}
