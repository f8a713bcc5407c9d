package com.fentalix.e.common;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public final class ResourceLookup {
    private ResourceLookup() {
    }

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when the app package has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getRawId(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }
}
