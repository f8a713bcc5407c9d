package com.fentalix.pet.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 桌面宠物资源提供接口。
 */
public interface PetResourceProvider {
    Drawable getResourceDrawable(Context context, String groupPath);
    void preloadResources(Context context);
    String getResourcePath(Context context);
    String getResourceName(Context context);
    String getResourceDir(Context context);
    String getResourceKey(Context context);
    void clearResources(Context context);
    boolean hasResources(Context context);
}
