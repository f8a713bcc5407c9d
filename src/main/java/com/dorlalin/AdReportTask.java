/*
 * Sends one ad statistics report off the main thread: the constructor builds a query suffix from
 * the connection's app id and the shared user id and common parameters, and doInBackground passes
 * the ad's report URL and that suffix to the shared connector.
 */
package com.dorlalin;

import android.os.AsyncTask;

/**
 * 上报广告统计的异步任务类。
 */
 class AdReportTask extends AsyncTask<Void, Void, Boolean> {

	/**
	 * 待上报的广告信息
	 */
	AdInfo adInfo;

	/**
	 * 广告统计的上报参数
	 */
	String adParams = "";

	/**
	 * AppConnect实例。
	 */
	final AppConnect connect;

	AdReportTask(AppConnect connect, AdInfo adInfo) {
		this.connect = connect;

		this.adParams = new StringBuilder()
				.append("&publisher_app_id=")
				.append(connect.appId)
				.append("&publisher_user_id=")
				.append(AppConnect.userId)
				.append("&")
				.append(AppConnect.commonParams)
				.toString();

		this.adInfo = adInfo;
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return reportAd(args);
	}

	/**
	 * 向服务器发送广告统计信息。
	 * 
	 * @param args
	 *            参数
	 * 
	 */
	protected Boolean reportAd(Void... args) {
		AppConnect.connector.request(adInfo.getReportUrl(), adParams);
		return null;
	}

}
