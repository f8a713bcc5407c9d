/*
 * Opens HTTP GET streams and checks connectivity. The latest connection is kept in a static field
 * shared by all callers, so a caller reads the stream from openUrlStream and then calls
 * disconnect, and a later open replaces the stored connection. The ConnectivityManager is fetched
 * once and cached.
 */
package com.fentalix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtils {
	private static HttpURLConnection connection;
	private static ConnectivityManager connectivityManager;

	/**
	 * Returns null for a malformed URL, a connection error or any status other than 200, so a 404
	 * response yields null.
	 */
	public static synchronized InputStream openUrlStream(String urlPath) {
		InputStream urlInputStream = null;
		URL url;
		try {
			url = new URL(urlPath);
			urlInputStream = getStreamFromUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlInputStream;
	}

	private static InputStream getStreamFromUrl(URL url) {

		InputStream inputStream = null;

		try {

			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(false);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.connect();

			int responseCode = connection.getResponseCode();
			if (responseCode == 200) {
				inputStream = connection.getInputStream();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return inputStream;
	}

	public static void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	/**
	 * False when there is no active network or it is not yet connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = getConnectivityManager(context);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = getConnectivityManager(context);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info.getType();
	}

	/**
	 * Cached from the first context passed in; later contexts are ignored.
	 */
	private static ConnectivityManager getConnectivityManager(Context context) {
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return connectivityManager;
	}
}
