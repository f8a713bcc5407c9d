/*
 * Handles each location fix from the Baidu client. It matches the reported province, city,
 * district and address to a city id through CityMatcher, saves a non-empty match and broadcasts
 * module_location_gps_success. It then compares the result with the previously saved id to decide
 * whether to notify a city change. After one fix it stops the client, so each start yields a
 * single update.
 */
package com.fentalix.e.weather;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fentalix.e.common.Logger;
import com.fentalix.e.common.ResourceLookup;

/** 定位监听回调 */
final class LocationReceiver implements BDLocationListener {
    private LocationHelper helper;

    private final Context context;

    LocationReceiver(LocationHelper helper, Context context) {
        this.helper = helper;

        this.context = context;
    }

    public final void onReceiveLocation(BDLocation location) {
        Logger.info(this, context.getString(ResourceLookup.getStringId(context, "weather_location_start")));
        // A null fix returns before the stop step below, so the client is not stopped on this
        // path.
        if (location == null) {
            return;
        }

        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String streetName = location.getAddrStr();

        // The saved id is read before saveCity below overwrites it. Reading it afterwards would
        // compare the new id with itself.
        helper.lastCityId = new PreferenceStore(context).getSavedCity().getPosId();
        CityMatcher matcher = new CityMatcher(context);
        String currentCityId = matcher.matchCityId(province, city, district, streetName);
        if (currentCityId != null && !currentCityId.equals("")) {
            new PreferenceStore(context).saveCity(currentCityId, matcher.getCityName());
        }
        // Sent even when no city matched.
        context.sendBroadcast(new Intent("module_location_gps_success"));

        // With no earlier id, a change is always reported, even if this fix matched nothing. With
        // an earlier id but no match, nothing is reported. With both, a change is reported only if
        // they differ, so "A" then "B" gives true and "A" then "A" gives false.
        if (helper.lastCityId == null || helper.lastCityId.equals("")) {
            helper.listener.notifyCityChanged(true);
        } else if (currentCityId == null || currentCityId.equals("")) {
        } else {
            helper.listener.notifyCityChanged(!helper.lastCityId.equals(currentCityId));
        }

        // Stopping here ends the request after one fix. startListening calls start again on the
        // next request.
        if (helper.client != null && helper.client.isStarted()) {
            helper.client.stop();
            Logger.info(this, context.getString(ResourceLookup.getStringId(context, "weather_location_stop")));
        }

    }

    public final void onReceivePoi(BDLocation location) {
    }
}
