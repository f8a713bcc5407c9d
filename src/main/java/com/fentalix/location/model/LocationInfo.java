package com.fentalix.location.model;

/**
 * 当前城市的天气
 */
public final class LocationInfo {
    /** 天气的城市代码，没有天气时为空 */
    private String weatherCityId;

    /** 城市名 */
    private String cityName;

    /** 天气图标的序号 */
    private String weatherIndex;

    /** 天气 */
    private String weather;

    /** 温度一 */
    private String temp1;

    /** 温度二 */
    private String temp2;

    /**
     * Plain holder with no checks. Fields that are never set stay null.
     */
    public final String getWeatherCityId() {
        return weatherCityId;
    }

    public final void setWeatherCityId(String weatherCityId) {
        this.weatherCityId = weatherCityId;
    }

    public final String getCityName() {
        return cityName;
    }

    public final void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Holds digits as text. WeatherUpdater stores "0" when the icon name has none.
     */
    public final String getWeatherIndex() {
        return weatherIndex;
    }

    public final void setWeatherIndex(String weatherIndex) {
        this.weatherIndex = weatherIndex;
    }

    public final String getWeather() {
        return weather;
    }

    public final void setWeather(String weather) {
        this.weather = weather;
    }

    public final String getTemp1() {
        return temp1;
    }

    public final void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public final String getTemp2() {
        return temp2;
    }

    public final void setTemp2(String temp2) {
        this.temp2 = temp2;
    }
}
