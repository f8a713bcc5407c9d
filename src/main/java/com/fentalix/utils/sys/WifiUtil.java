/*
 * Wraps a lazily fetched WifiManager to query and switch the Wi-Fi radio. Each helper first calls
 * ensureWifiManager, and the switch helpers only call setWifiEnabled when the current state
 * differs.
 */
package com.fentalix.utils.sys;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wifi模块打开关闭。
 */
public final class WifiUtil {
	private static WifiManager wifiManager;
	private static WifiInfo connectionInfo;

	/**
	 * Only the context from the first call is used; once the static field is set, later contexts
	 * are ignored.
	 */
	private static void ensureWifiManager(Context context) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			wifiManager.getConnectionInfo();
		}

	}

	/**
	 * 查询Wifi模块的打开关闭状态。
	 * 
	 * @return Wifi已经打开，则返回true；否则返回false。
	 */
	private static boolean isWifiEnabled(Context context) {
		ensureWifiManager(context);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * 打开Wifi模块。
	 */
	private static void enableWifi(Context context) {
		ensureWifiManager(context);
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * 关闭WIFI。
	 */
	private static void disableWifi(Context context) {
		ensureWifiManager(context);
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}
}
