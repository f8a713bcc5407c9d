/*
 * Adapter with exactly one row, the GPS auto-locate entry. The row view is inflated once from the
 * setting_gps layout and then reused, and every position reports the localized locale_city string
 * as its item.
 */
package com.fentalix.e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.e.common.ResourceLookup;

/**
 * GPS自动定位功能项适配器
 */
public final class GpsItemAdapter extends BaseAdapter {
    private Context context;

    public GpsItemAdapter(Context context) {
        this.context = context;
    }

    public final int getCount() {
        return 1;
    }

    /**
     * Ignores position and always returns the same resource string.
     */
    public final Object getItem(int position) {
        return context.getResources()
                .getString(ResourceLookup.getStringId(context, "locale_city"));
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled view. Otherwise the given view is
        // returned untouched, because the row has no per-position data.
        if (convertView == null) {
            return LayoutInflater.from(context).inflate(
                    ResourceLookup.getLayoutId(context, "setting_gps"), null);
        }
        return convertView;
    }
}
