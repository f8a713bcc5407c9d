/*
 * Reports a package install in the background, then reacts on the main thread: reportInstall posts
 * the common parameters, the referrer and a check value to the install path and hands a non-empty
 * reply to AppConnect; onPostExecute may resend the install once and shows the install message.
 */
package com.dorlalin;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 用于包安装统计的异步任务类。
 */
class InstallReportTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * AppConnect实例。
     */
    final  AppConnect connect;

    private String referrer = "";

    public InstallReportTask(AppConnect connect, String referrer) {
        this.connect = connect;
        this.referrer = referrer;
    }

    /**
     * 向服务器发送包安装统计信息。
     */
    protected Boolean reportInstall(Void... args) {
        String url = Urls.getServerUrl() + AppConnect.installPath;

        String params = AppConnect.commonParams + "&" + AppConnect.referrerKey + "=" + referrer;
        // The check value x is the lowercased digest of a fixed prefix joined with the user id,
        // app id and referrer.
        String _params = "user@mail.example" + AppConnect.userId + this.connect.appId +
                referrer;
        // 附加校验参数 x
        StringBuilder builder = new StringBuilder(String.valueOf(params)).append(
                "&x=").append(AppConnect.digest(_params.toLowerCase().getBytes())
                .toLowerCase());
        params = builder.toString();
        String response = AppConnect.connector.request(url, params);
        if ((!StringUtils.isEmpty(response)) && (url.contains("receiver/install?")))
            return AppConnect.access$2800(this.connect, response);
        return Boolean.valueOf(false);

    }

    protected void handleResult(Boolean result) {
        // With the install status neither "true" nor "false" and a retry pending, the install is
        // sent once more and the flag cleared.
        if ((!"true".equals(this.connect.installStatus)) && (!"false".equals(this.connect.installStatus))
                && (Prefs.installRetryPending)) {
            AppConnect instance = AppConnect.getInstance(this.connect.context);
            instance.sendInstall(referrer, 0);
            Prefs.installRetryPending = false;
        }
        if (!StringUtils.isEmpty(this.connect.installMessage)) {
            if (this.connect.toastEnabled)
                Toast.makeText(this.connect.context, this.connect.installMessage, Toast.LENGTH_LONG).show();
            // A disabled toast is skipped once, since the flag is turned back on afterwards.
            this.connect.toastEnabled = true;
        }
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        return reportInstall(args);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }
}
