package com.fentalix.e.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.location.model.LocationInfo;

/**
 * 保存定位到的城市和下载的天气
 */
public final class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        // All keys share the private file mobi_weather, so clear() removes city and weather
        // together.
        prefs = context.getSharedPreferences("mobi_weather", Context.MODE_PRIVATE);
    }

    /** 保存的城市，没有时城市代码为空 */
    public final CityRecord getSavedCity() {
        CityRecord city = new CityRecord();
        city.setPosId(prefs.getString("cityId", ""));
        city.setName(prefs.getString("cityName", ""));
        return city;
    }

    /** 保存定位到的城市，并记下定位时间 */
    public final void saveCity(String cityId, String cityName) {
        // commit writes on the calling thread. WeatherService compares locateTime with its GPS
        // interval.
        prefs.edit().putString("cityId", cityId).putString("cityName", cityName)
                .putLong("locateTime", System.currentTimeMillis()).commit();
    }

    public final long getLocateTime() {
        // 0 when never saved, so the first interval check finds it due.
        return prefs.getLong("locateTime", 0);
    }

    public final long getWeatherTime() {
        return prefs.getLong("weatherTime", 0);
    }

    /** 保存的天气，城市名为定位到的城市 */
    public final LocationInfo getLocationInfo() {
        LocationInfo info = new LocationInfo();
        info.setWeatherCityId(prefs.getString("weatherCityId", ""));
        // cityName is the located city stored by saveCity, not a field of the saved weather.
        info.setCityName(prefs.getString("cityName", ""));
        info.setWeatherIndex(prefs.getString("weatherIndex", ""));
        info.setWeather(prefs.getString("weather", ""));
        info.setTemp1(prefs.getString("temp1", ""));
        info.setTemp2(prefs.getString("temp2", ""));
        return info;
    }

    /** 保存天气，并记下更新时间 */
    public final void saveLocationInfo(LocationInfo info) {
        // cityName is not written here; it keeps what saveCity stored.
        prefs.edit().putString("weatherCityId", info.getWeatherCityId()).putString("weatherIndex", info.getWeatherIndex())
                .putString("weather", info.getWeather()).putString("temp1", info.getTemp1())
                .putString("temp2", info.getTemp2()).putLong("weatherTime", System.currentTimeMillis()).commit();
    }

    public final void clear() {
        prefs.edit().clear().commit();
    }
}
