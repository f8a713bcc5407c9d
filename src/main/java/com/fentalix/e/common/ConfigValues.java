/*
 * Shared constants: broadcast action names, the weather refresh interval, the location interval
 * and an on/off flag, all held in static fields.
 */
package com.fentalix.e.common;

public final class ConfigValues {
    /** 位置改变的通知标识 */
    private static String locationChangedAction = "module_location_changed";

    /** 定位到GPS数据的通知标识 */
    private static String locationGpsSuccessAction = "module_location_gps_success";

    /** 发送更新天气通知消息的通知标识 */
    private static String weatherUpdateTimeAction = "define_weather_updatetime_action_on";

    /** 发送显示天气通知消息的通知标识 */
    private static String showWeatherAction = "show_weather_action_on";

    /** 天气更新间隔 */
    public static int updateIntervalMillis = 10800000;

    public static boolean featureEnabled = false;

    /** 定位的时间间隔 */
    public static int gpsIntervalMillis = 3600000;
}
