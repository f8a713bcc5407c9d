/*
 * Fills an about screen with the app name, the installed version name and the team, QQ, mircolog
 * and mail texts that PetActionController.getAboutInfo returns. It also attaches click listeners
 * to the team, QQ and mail rows and to the update button. onCreate inflates the layout and then
 * does every binding inline. bindProjectInfo repeats the same text and listener binding against a
 * given context, but it does not bind the update button. getVersionName supplies the version text
 * and yields null when the version cannot be read.
 */
package com.taltarex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

/**
 * 
 * @description: setting 关于配置项 activity
 */
public class AboutActivity extends Activity {

	/**
	 * 绑定项目可自定义的信息
	 */
	private void bindProjectInfo(Context context) {

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_version_name"))).setText(ResourceUtil.getString(
				this, "app_name"));
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_team"))).setText(PetActionController.getAboutInfo(context).getTeam());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_team_values")))
				.setText(PetActionController.getAboutInfo(context).getTeamValue());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_version_values"))).setText(getVersionName(this));

		// 为"开发者团队"设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_team"))
				.setOnClickListener(new AboutThanksClickListener(this, context));

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_qq_commniucation")))
				.setText(PetActionController.getAboutInfo(context).getQqCommunication());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_qq_commniucation_values")))
				.setText(PetActionController.getAboutInfo(context).getQqCommunicationValue());
		// 为QQ交流项设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_qq_commniucation"))
				.setOnClickListener(new CopyQqClickListener(this, context));

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_mircolog")))
				.setText(PetActionController.getAboutInfo(context).getMircolog());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_mircolog_values")))
				.setText(PetActionController.getAboutInfo(context).getMircologValue());

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_email")))
				.setText(PetActionController.getAboutInfo(context).getMail());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_email_values")))
				.setText(PetActionController.getAboutInfo(context).getMailValue());
		// 为邮箱项设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_email"))
				.setOnClickListener(new CopyMailClickListener(this, context));

	}

	/**
	 * 得到该应用的版本名
	 */
	private static String getVersionName(Context context) {
		// Reads the version name of this app's own package through the package manager and returns
		// null when the name is null or empty or the lookup throws. Because onCreate passes the
		// result straight to setText, the version field is then left blank.
		PackageManager packageManager = context.getPackageManager();

		// 获取当前应用包的信息，flags 为 0

		String versionName = null;

		try {

			// Flag 0 asks for the basic PackageInfo only, which already carries versionName.
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

			versionName = packInfo.versionName;

			// An empty string is treated like a missing one, so the caller gets null rather than
			// an empty string.
			if (null != versionName && versionName.length() > 0) {
				return versionName;
			}

		} catch (PackageManager.NameNotFoundException e) {

			// The stack trace is logged and control falls through to the null return.
			e.printStackTrace();

		}

		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below; otherwise the lookups return null
		// and the first setText throws.
		setContentView(ResourceUtil.getLayout(this, "activity_about"));// 加载布局
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_version_name"))).setText(ResourceUtil.getString(
				this, "app_name"));
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_team"))).setText(PetActionController.getAboutInfo(this).getTeam());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_team_values")))
				.setText(PetActionController.getAboutInfo(this).getTeamValue());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_version_values"))).setText(getVersionName(this));

		// 为"开发者团队"设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_team"))
				.setOnClickListener(new AboutThanksClickListener(this, this));

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_qq_commniucation")))
				.setText(PetActionController.getAboutInfo(this).getQqCommunication());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_qq_commniucation_values")))
				.setText(PetActionController.getAboutInfo(this).getQqCommunicationValue());
		// 为QQ交流项设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_qq_commniucation"))
				.setOnClickListener(new CopyQqClickListener(this, this));

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_mircolog")))
				.setText(PetActionController.getAboutInfo(this).getMircolog());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_mircolog_values")))
				.setText(PetActionController.getAboutInfo(this).getMircologValue());

		((TextView) findViewById(ResourceUtil.getId(this, "about_project_email")))
				.setText(PetActionController.getAboutInfo(this).getMail());
		((TextView) findViewById(ResourceUtil.getId(this, "about_project_email_values")))
				.setText(PetActionController.getAboutInfo(this).getMailValue());
		// 为邮箱项设置点击事件
		findViewById(ResourceUtil.getId(this, "linear_about_project_email"))
				.setOnClickListener(new CopyMailClickListener(this, this));
		// Only onCreate binds the update button; bindProjectInfo leaves it unbound.
		findViewById(ResourceUtil.getId(this, "about_refresh_apk")).setOnClickListener(new AboutUpdateClickListener(this));

	}

	/**
	 * The pause, resume and destroy overrides only call through to Activity and keep no state of
	 * their own.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
