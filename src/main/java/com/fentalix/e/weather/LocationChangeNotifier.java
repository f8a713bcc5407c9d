/*
 * Reacts to a location-change result. When the city changed, it broadcasts the
 * module_location_changed action and then asks the service's weather updater for a refresh.
 */
package com.fentalix.e.weather;

import android.content.Context;
import android.content.Intent;

import com.fentalix.e.common.Logger;

/**
 * 通知位置变化
 */
public class LocationChangeNotifier {
    final WeatherService service;
    final Context context;

    /**
     * Package-private, so it is created only inside this package, where the owning WeatherService
     * is passed in.
     */
    LocationChangeNotifier(WeatherService service, Context context) {

        this.service = service;
        this.context = context;
    }

    public void notifyCityChanged(boolean changed) {
        Logger.info(this, "判断位置是否改变");
        // A false argument only logs, with no broadcast and no weather refresh.
        if (changed) {
            Logger.info(this, "位置改变");
            // This is the same action string as ConfigValues.locationChangedAction.
            Intent intent = new Intent("module_location_changed");
            context.sendBroadcast(intent);

            service.weatherUpdater.requestUpdate(); // 通知更新
        }
    }
}
