package com.fentalix.pet.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 当前城市的天气接口。
 */
public interface WeatherProvider {
    /**
     * Every method takes a Context. getWeatherImage also takes dir.
     */
    Drawable getWeatherImage(Context context, String dir);
    void initWeather(Context context);
    String getWeatherCity(Context context);
    String getWeather(Context context);
    String getTemp1(Context context);
    String getTemp2(Context context);
    void clearWeather(Context context);
    boolean hasWeather(Context context);
}
