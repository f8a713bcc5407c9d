package com.fentalix.e.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.e.common.ConfigValues;

/**
 * 天气服务：按间隔定位城市、更新天气
 */
public final class WeatherService {
    /** 天气更新 */
    final WeatherUpdater weatherUpdater;

    private final LocationHelper locationHelper;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public WeatherService(Context context) {
        // The application context is kept because the handler loop keeps this service alive.
        this.context = context.getApplicationContext();
        weatherUpdater = new WeatherUpdater(this.context);
        locationHelper = new LocationHelper(this.context);
        locationHelper.setListener(new LocationChangeNotifier(this, this.context));
    }

    /** 开始定时检查 */
    public final void start() {
        // Removing first leaves a single pending check even if start is called repeatedly.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
    }

    /** 立即定位 */
    public final void locate() {
        locationHelper.startLocation(context);
    }

    /** 定位或天气过期时更新 */
    private void check() {
        if (ConfigValues.featureEnabled) {
            PreferenceStore store = new PreferenceStore(context);
            long now = System.currentTimeMillis();
            // The two checks are independent, so locating and a weather update can both start in
            // one pass.
            if (now - store.getLocateTime() >= ConfigValues.gpsIntervalMillis) {
                locate();
            }
            if (now - store.getWeatherTime() >= ConfigValues.updateIntervalMillis) {
                weatherUpdater.requestUpdate();
            }
        }
        // Rescheduled even when the feature is off, so turning it on takes effect at the next
        // pass. Intervals of 30 and 60 minutes give a 30-minute period.
        handler.postDelayed(checkRunnable, Math.min(ConfigValues.gpsIntervalMillis, ConfigValues.updateIntervalMillis));
    }
}
