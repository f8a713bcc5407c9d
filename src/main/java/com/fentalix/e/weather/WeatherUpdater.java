package com.fentalix.e.weather;

import android.content.Context;
import android.content.Intent;

import com.fentalix.e.common.ConfigValues;
import com.fentalix.e.common.Logger;
import com.fentalix.location.model.LocationInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载保存城市的天气
 */
final class WeatherUpdater {
    /** 天气接口的地址，后接城市代码和 ".html"；系统属性 deskpet.weather.url 可以改成别的服务器 */
    private static final String WEATHER_URL = "http://www.weather.com.cn/data/cityinfo/";

    private final Context context;

    WeatherUpdater(Context context) {
        this.context = context;
    }

    /** 在后台下载天气 */
    final void requestUpdate() {
        // Each call starts a new thread because update() blocks on the network. Calls are not
        // serialized, so two requests can run at once.
        new Thread() {
            @Override
            public void run() {
                update();
            }
        }.start();
    }

    private void update() {
        if (!ConfigValues.featureEnabled) {
            return;
        }
        PreferenceStore store = new PreferenceStore(context);
        String cityId = store.getSavedCity().getPosId();
        // Without a saved city there is no code to put into the URL, so nothing is requested.
        if (cityId == null || cityId.equals("")) {
            return;
        }

        HttpURLConnection connection = null;
        try {
            // The system property replaces only the base. The city id and ".html" are always
            // appended: base + cityId + ".html".
            String url = System.getProperty("deskpet.weather.url", WEATHER_URL) + cityId + ".html";
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Copies the whole body into memory until read reports end of stream.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            in.close();

            JSONObject weather = new JSONObject(out.toString("UTF-8")).getJSONObject("weatherinfo");
            LocationInfo info = new LocationInfo();
            // Falls back to the requested id when the response has no cityid.
            info.setWeatherCityId(weather.optString("cityid", cityId));
            info.setWeather(weather.optString("weather"));
            info.setTemp1(weather.optString("temp1"));
            info.setTemp2(weather.optString("temp2"));
            info.setWeatherIndex(imageIndex(weather.optString("img1")));
            store.saveLocationInfo(info);
            context.sendBroadcast(new Intent("DeskPet_1.0 update weather")); // 状态栏刷新天气
            Logger.info(this, "天气更新成功 " + cityId);
        } catch (Exception e) {
            Logger.info(this, "天气更新失败 " + e);
        } finally {
            // Runs on both paths so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 图标名中的编号，如 "d1.gif" 为 "1" */
    private static String imageIndex(String image) {
        // Keeps every digit in order, e.g. "d12.gif" gives "12" and "d1a2.gif" gives "12". A name
        // with no digits, including "", gives "0".
        String digits = image.replaceAll("[^0-9]", "");
        return digits.equals("") ? "0" : digits;
    }
}
