/*
 * Wraps a Baidu LocationClient configured for GPS with the bd09ll coordinate type. checkAndLocate
 * starts a fix only when no city id is saved, while startLocation starts one unconditionally. The
 * fix arrives in LocationReceiver, which updates lastCityId, saves the matched city and reports to
 * the notifier set through setListener. That notifier must be set before a fix arrives.
 */
package com.fentalix.e.weather;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位助手类
 */
public final class LocationHelper {
    /** 定位客户端 */
    LocationClient client = null;

    /**
     * Read by LocationReceiver on every fix. It must be set through setListener before locating
     * starts, or the receiver's call on it throws.
     */
    LocationChangeNotifier listener;

    /** 最近一次定位的城市代码 */
    String lastCityId;

    /** 定位监听 */
    private LocationReceiver receiver;

    public LocationHelper(Context context) {
        client = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("bd09ll"); // 设置坐标系类型
        option.setPriority(2); // 设置定位优先级
        option.setProdName("locSDKDemo2"); // 设置产品线名称
        client.setLocOption(option);
    }

    private void createClient(Context context) {
        client = new LocationClient(context);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 是否打开GPS
        option.setCoorType("bd09ll"); // 设置坐标系类型
        option.setPriority(2); // 设置定位优先级
        option.setProdName("locSDKDemo2"); // 设置产品线名称
        client.setLocOption(option);
    }

    private void startListening(Context context) {
        // The receiver keeps the context of the first call. Contexts passed on later calls are
        // used only to reach start.
        if (receiver == null) { // 监听只注册一次，每次定位只回调一次
            receiver = new LocationReceiver(this, context);
            client.registerLocationListener(receiver);
        }
        client.start();
    }

    public final void startLocation(Context context) {
        startListening(context);
    }

    public final void setListener(LocationChangeNotifier listener) {
        this.listener = listener;
    }

    /**
     * Starts locating only when the saved city has no PosID, so a device with a saved city is not
     * located again through this path.
     */
    public final void checkAndLocate(Context context) {
        PreferenceStore store = new PreferenceStore(context);
        CityRecord cityMatch = store.getSavedCity();
        lastCityId = cityMatch.getPosId();
        if (lastCityId == null || lastCityId.equals("")) {
            startListening(context);
        }
    }

}
