/*
 * Drives the main settings screen. onCreate first writes the shared static ViewStyles values, then
 * inflates the layout and looks up each BaseSettingLayout row. It then registers
 * SettingsRefreshReceiver for "action_settings_refresh", prepares the click sound and interaction
 * intent, applies stored preferences to the music mute and PetConfig flags, and binds row
 * listeners. onResume resyncs the head-picture switch and picks which EasyTouch row to show.
 * onActivityResult turns a picked image into a square crop and then refreshes the head dialog.
 */
package com.taltarex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.pet.activity.view.ChangeHeadDialog;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.layout.BaseSettingLayout;

import java.io.File;
import java.util.List;

/**
 * 
 * @description: 主设置Activity
 */

public class SettingsActivity extends Activity {

	/**
	 * Package-private so SettingsRefreshReceiver can play the click sound and resend
	 * interactionIntent through this activity.
	 */
	Context appContext;
	PetVoicePlayer voice;
	Intent interactionIntent;
	/**
	 * 设置开关层
	 */
	BaseSettingLayout eatLayout, sleepLayout, bathLayout, soundLayout,
			petShowLayout, defineLifeLayout, shortcutLayout, aboutLayout,
			helpLayout, headPictureLayout, guideLayout, easyTouchLayout,
			musicLayout, easyTouchDownLayout;
	private ViewManager viewManager;
	private AudioManager audioManager;
	/**
	 * Created by SettingsRefreshReceiver when the head-picture switch turns on; it stays null
	 * until then, which onActivityResult checks before refreshing.
	 */
	ChangeHeadDialog dialog;
	
	/**
	 * Built with this activity at construction, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new SettingsRefreshReceiver(this);

	/**
	 * Same field setup as the middle of onCreate; the application object must be a ViewManager or
	 * the cast throws.
	 */
	private void initFields() {

		appContext = this;
		voice = new PetVoicePlayer(appContext);
		interactionIntent = new Intent("com.fentalix.pet.interaction.notify");
		viewManager = (ViewManager) appContext.getApplicationContext();
		audioManager = viewManager.getAudioManager();

	}

	/**
	 * Same preference and listener binding as the end of onCreate. It needs audioManager and the
	 * layout fields assigned first, since both are used directly.
	 */
	private void bindSettings() {

		// 绑定音量开关
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !SettingsPrefs
				.getInstance(this).getBoolean("setting_show_is_sound_switcher"));

		PetConfig.keepSide = SettingsPrefs.getInstance(this).getBoolean(
				"keepside");

		PetConfig.notification = SettingsPrefs.getInstance(this).getBoolean(
				"notification");

		PetConfig.onlyOnDesk = SettingsPrefs.getInstance(this).getBoolean(
				"onlyOnDesk");
		
		

		findViewById(ResourceUtil.getId(this, "about_button_back"))
				.setOnClickListener(new SettingsCloseClickListener(this));
		
		
		headPictureLayout.setOnClickListener(new SettingsNoOpClickListener());
		
		guideLayout.setOnClickListener(new GuideDialogOpenClickListener(this));
		easyTouchDownLayout.setOnClickListener(new DownloadClickListener(this));
		
	}
	
	/**
	 * 弹出安装EasyTouch的对话框
	 * 
	 * @param context
	 */
	public void showDownloadDialog(Context context) {
		// Builds and shows the dialog at once; confirming hands this activity and the given
		// context to DownloadApkDialogListener.
		new AlertDialog.Builder(context)
				.setTitle("启动EasyTouch功能需要安装此应用")
				.setMessage("是否要下载？")
				.setPositiveButton("确定",
						new DownloadApkDialogListener(this, context))
				.setNegativeButton
				("取消", new EmptyDialogClickListener()).create().show();
	}
	
	/**
	 * 检查是否安装easyTouch应用
	 * 
	 * @param context
	 * @return 如果安装了easytouch应用则为true，没有安装则为false
	 */
	public boolean checkEasyTouch(Context context) {
		boolean installed = false;
		PackageManager pm = context.getApplicationContext().getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_SERVICES);
		
		// Walks every installed package and sets the flag when any has the expected package name.
		// The loop has no break, so the flag only ever changes from false to true.
		for (PackageInfo pi : packs) {
			if ("com.fentalix.assistivetouch".equals(pi.packageName)) {
				installed = true;
			}
		}
		
		return installed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// These ViewStyles fields are static and shared. They are set before setContentView, so
		// any view that reads them while the layout inflates gets these sizes, colours and
		// drawables.
		com.fentalix.settings.view.ViewStyles.titleTextSize = 18;
		com.fentalix.settings.view.ViewStyles.titleTextColors = new int[] {
				getResources().getColor(
						ResourceUtil.getColor(this, "settings_title")),
				Color.GRAY };

		com.fentalix.settings.view.ViewStyles.summaryTextColors = new int[] {
				getResources().getColor(
						ResourceUtil.getColor(this, "settings_summary")),
				Color.GRAY };
		com.fentalix.settings.view.ViewStyles.summaryTextSize = 18;

		com.fentalix.settings.view.ViewStyles.dialogTitleColors = new int[] {
				getResources().getColor(
						ResourceUtil.getColor(this, "settings_dialog_title")),
				Color.GRAY };
		com.fentalix.settings.view.ViewStyles.dialogSummaryColors = new int[] {
				getResources().getColor(
						ResourceUtil.getColor(this, "settings_dialog_summary")),
				Color.GRAY };

		com.fentalix.settings.view.ViewStyles.buttonTextSize = 16;
		com.fentalix.settings.view.ViewStyles.buttonTextColor = getResources()
				.getColor(
						ResourceUtil.getColor(this, "settings_button"));

		com.fentalix.settings.view.ViewStyles.dialogBg = ResourceUtil
				.getDrawable(this, "dialog_bg");
		com.fentalix.settings.view.ViewStyles.dialogTitleBg = ResourceUtil
				.getDrawable(this, "settings_dialog_title_bg");
		com.fentalix.settings.view.ViewStyles.checkBoxBackground = ResourceUtil
				.getDrawable(this, "settings_checkbox");
		com.fentalix.settings.view.ViewStyles.radioButtonDrawable = ResourceUtil
				.getDrawable(this, "settings_radio_button");
		com.fentalix.settings.view.ViewStyles.buttonBackground = ResourceUtil.getDrawable(
				this, "settings_button_bg");
		com.fentalix.settings.view.ViewStyles.imageResource = ResourceUtil
				.getDrawable(this, "settings_expand_icon");
		setContentView(ResourceUtil.getLayout(this, "activity_settings"));
		// Each lookup is cast to BaseSettingLayout, so each id must name such a view in
		// activity_settings or the cast throws.
		eatLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_carepet_eat"));
		sleepLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_carepet_sleep"));
		bathLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_carepet_bath"));

		headPictureLayout = (BaseSettingLayout) findViewById(ResourceUtil
				.getId(this, "setting_headpictureactivity"));

		soundLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_soundactivity"));
		petShowLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(
				this, "setting_petshowactivity"));
		easyTouchDownLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this, "setting_easytouch_down"));
		easyTouchLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_easytouch"));
		musicLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this, "setting_music"));
		defineLifeLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(
				this, "setting_definelife"));
		shortcutLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(
				this, "setting_shortcut"));
		aboutLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_aboutactivity"));
		helpLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_helpactivity"));
		guideLayout = (BaseSettingLayout) findViewById(ResourceUtil.getId(this,
				"setting_guideactivity"));
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_settings_refresh");
		// Registered before voice and interactionIntent are set. Receivers registered this way run
		// on the main thread, so none can be delivered while onCreate is still running.
		registerReceiver(refreshReceiver, filter);

		appContext = this;
		voice = new PetVoicePlayer(appContext);
		interactionIntent = new Intent("com.fentalix.pet.interaction.notify");
		viewManager = (ViewManager) appContext.getApplicationContext();
		audioManager = viewManager.getAudioManager();
		// 绑定音量开关
		audioManager.setStreamMute(AudioManager.STREAM_MUSIC, !SettingsPrefs
				.getInstance(this).getBoolean("setting_show_is_sound_switcher"));

		PetConfig.keepSide = SettingsPrefs.getInstance(this).getBoolean(
				"keepside");

		PetConfig.notification = SettingsPrefs.getInstance(this).getBoolean(
				"notification");

		PetConfig.onlyOnDesk = SettingsPrefs.getInstance(this).getBoolean(
				"onlyOnDesk");
		
		findViewById(ResourceUtil.getId(this, "about_button_back"))
				.setOnClickListener(new SettingsCloseClickListener(this));
		
		headPictureLayout.setOnClickListener(new SettingsNoOpClickListener());
		guideLayout.setOnClickListener(new GuideDialogOpenClickListener(this));
		easyTouchDownLayout.setOnClickListener(new DownloadClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// and hold this activity.
		unregisterReceiver(refreshReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	
		// The switch preference is overwritten with whether a custom image file exists. The row is
		// then refreshed so it shows that state each time the screen resumes.
		SettingsPrefs.getInstance(this).putBoolean("setting_headpicture_switcher", CustomHead.imageExists());
		headPictureLayout.refresh("setting_headpicture_switcher");
		// The row stays visible only when CustomHead.hasCover is true for the current pet.
		headPictureLayout.setVisibility(CustomHead.hasCover(appContext,PetConfig.currentPetName) 
					? View.VISIBLE : View.GONE);
		// Exactly one of the EasyTouch row and its download row is shown, and the package scan
		// runs once for each.
		easyTouchLayout.setVisibility(checkEasyTouch(this)? View.VISIBLE : View.GONE);
		easyTouchDownLayout.setVisibility(checkEasyTouch(this) ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * 头像对话框选择图片(18)后裁剪到 custom.jpg，裁剪完成(16)后刷新预览
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns early without calling super.
		if (resultCode == RESULT_CANCELED)
			return;
		// 16 is the crop request started below. If the head dialog was never opened, dialog is
		// null and the crop result is ignored.
		if (requestCode == 16 && dialog != null) {
			dialog.refreshImage();
		} else if (requestCode == ChangeHeadDialog.REQUEST_SELECT_PIC && data != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "false");
			// The picked image is cropped at a 1:1 aspect and written to the custom image path
			// rather than returned in the intent, because return-data is false.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// Each output side is a third of the dimension in pixels, truncated: a 302 px width
			// gives 302 / 3 = 100.
			intent.putExtra("outputX", (int) getResources().getDimension(
					ResourceUtil.getDimenId(this, "adjust_custom_image_width")) / 3);
			intent.putExtra("outputY", (int) getResources().getDimension(
					ResourceUtil.getDimenId(this, "adjust_custom_image_height")) / 3);
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(DeskPetPaths.customImagePath)));
			startActivityForResult(intent, 16);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	
		float y = event.getRawY();
		
		// 触摸位置超过屏幕高度的 7/8 时关闭界面
		if (y > NumericConstants.screenHeight * 7 / 8) {

			// With a screenHeight of 1920 the bound is 1920 * 7 / 8 = 1680, so a touch below y
			// 1680 closes the screen.
			finish();
		}
		// Every touch that reaches the activity is reported as consumed, whether or not it closed
		// the screen.
		return true;

	}

}
