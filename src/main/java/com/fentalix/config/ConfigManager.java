package com.fentalix.config;

import android.content.Context;

import com.fentalix.e.weather.PreferenceStore;
import com.fentalix.e.weather.WeatherService;
import com.fentalix.location.model.LocationInfo;

/**
 * 定位与天气模块的入口
 */
public final class ConfigManager {
    private static ConfigManager instance;

    private final WeatherService service;

    private ConfigManager(Context context) {
        service = new WeatherService(context);
    }

    /**
     * The context of the first call is the one given to WeatherService; later contexts are ignored
     * here.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /** 启动定位和天气更新 */
    public final void attach(Context context) {
        // start() removes a pending check before posting, so calling attach again does not stack
        // timers.
        service.start();
    }

    /** 保存的城市和天气 */
    public final LocationInfo getLocationInfo(Context context) {
        // A new store is read on each call, so the latest saved values are returned.
        return new PreferenceStore(context).getLocationInfo();
    }

    /** 重新定位，完成时发送 module_location_gps_success */
    public final void requestLocation(Context context) {
        service.locate();
    }

    /** 清除保存的城市和天气 */
    public final void clear(Context context) {
        new PreferenceStore(context).clear();
    }
}
