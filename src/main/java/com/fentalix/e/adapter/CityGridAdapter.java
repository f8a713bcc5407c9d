/*
 * Backs a grid of city names from a list of maps supplied through setCities. Each cell is inflated
 * from the setting_griditem_city layout, which is found by name through ResourceLookup, and its
 * text view is filled with the row's "cityName" value.
 */
package com.fentalix.e.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.e.common.ResourceLookup;

import java.util.List;
import java.util.Map;

/**
 * 城市表格的适配器
 */
public final class CityGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element must be a Map whose "cityName" value is a String, which is the shape
     * CityDatabase.getCities builds.
     */
    private List cities; // 城市数据

    public CityGridAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the list reference as given. It must be called before the grid asks for getCount,
     * otherwise cities is still null and getCount throws.
     */
    public final void setCities(List cities) {
        this.cities = cities;
    }

    public final int getCount() {
        return cities.size();
    }

    /**
     * Returns the Integer position itself rather than the city map, so callers read the map from
     * their own list.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new cell on every call and ignores convertView, so no cells are recycled.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = (LinearLayout) inflater.inflate(ResourceLookup
                .getLayoutId(context, "setting_griditem_city"), null);

        ((TextView) layout.findViewById(ResourceLookup.getViewId(context,
                "griditem_city_name"))).setText((String) ((Map) cities
                .get(position)).get("cityName"));

        return layout;
    }
}
