// Stand-in for the Waps (万普) AppConnect ad / points-wall SDK repackaged as com.dorlalin (cn.waps.AppConnect,
// vendor jar, not available). There is no ad server: the connector sends nothing and gets no answer (null), so the
// install and ad reports (InstallReportTask, AdReportTask) come to nothing. Points: the user has 0 and every spend
// that needs more than he has is refused; only a test may give points, with setPointsForTest(int).
// showFeedback() opens the SDK's OffersWebView on the feedback page (the manifest must declare
// com.dorlalin.OffersWebView). The app id is the manifest meta-data "WAPS_ID" (null when absent).
package com.dorlalin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppConnect {
	private static final String TAG = "AppConnect";

	private static final String CURRENCY_NAME = "积分";

	static final String installPath = "receiver/install?";

	static final String referrerKey = "referrer";

	static final Connector connector = new Connector();

	static String userId;

	static String commonParams = "";

	private static AppConnect instance;

	/** the user's points; only a test changes them (setPointsForTest) */
	private static int points;

	final Context context;

	final String appId;

	String installStatus;

	String installMessage;

	boolean toastEnabled;

	private AppConnect(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.appId = readMetaData(this.context, "WAPS_ID");
		userId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		commonParams = "app_id=" + appId + "&udid=" + userId + "&package=" + this.context.getPackageName();
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	/** for tests only: the points the user has from now on */
	public static synchronized void setPointsForTest(int pointTotal) {
		points = pointTotal;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		int total;
		synchronized (AppConnect.class) {
			total = points;
		}
		notifier.getUpdatePoints(CURRENCY_NAME, total);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		int total;
		synchronized (AppConnect.class) {
			if (amount > points) {
				total = -1;
			} else {
				points -= amount;
				total = points;
			}
		}
		if (total < 0) {
			notifier.getUpdatePointsFailed(CURRENCY_NAME + "不足");
		} else {
			notifier.getUpdatePoints(CURRENCY_NAME, total);
		}
	}

	public void showFeedback() {
		Intent intent = new Intent(context, OffersWebView.class);
		intent.putExtra(OffersWebView.EXTRA_URL, Urls.getServerUrl() + "feedback?" + commonParams);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	void sendInstall(String referrer, int attempt) {
		new InstallReportTask(this, referrer).execute();
	}

	/** hex MD5 of the bytes */
	static String digest(byte[] data) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** reads the server's answer to the install report: <Success>true|false</Success><Message>text</Message> */
	static Boolean access$2800(AppConnect connect, String response) {
		connect.installStatus = element(response, "Success");
		connect.installMessage = element(response, "Message");
		return Boolean.valueOf("true".equals(connect.installStatus));
	}

	private static String element(String xml, String tag) {
		int start = xml.indexOf("<" + tag + ">");
		int end = xml.indexOf("</" + tag + ">");
		if (start < 0 || end < start) {
			return null;
		}
		return xml.substring(start + tag.length() + 2, end).trim();
	}

	private static String readMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** the SDK's link to its server; the stand-in has no server, so nothing is sent and no answer comes */
	static final class Connector {
		String request(String url, String params) {
			Log.i(TAG, "no ad server, not sent: " + url + " " + params);
			return null;
		}
	}
}
