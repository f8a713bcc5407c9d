/*
 * Runs the pet home screen. On creation it registers a broadcast receiver for shop and exit
 * actions, resolves the current pet name into the shared PetConfig state and inflates the layout.
 * It then places the hatch, house and shop buttons from percentage positions, starts the desktop
 * pet through the application's ViewManager and shows whichever first-run guide is due. Every
 * button tap goes through onClick, which drops rapid repeats, logs an analytics event and then
 * toggles the pet or opens settings, hatching, the shop, the pet show dialog, feedback or the head
 * changer. Custom head pictures return through onActivityResult, and onResume resyncs the
 * show/hide button with the pet view's real visibility.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.fentalix.guide.GuideDialog;
import com.fentalix.music.player.PetStorage;
import com.fentalix.speech.SpeechRecognizerManager;
import com.fentalix.da.wrapper.AdInitListener;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.pet.activity.guide.GuideManager;
import com.fentalix.pet.activity.guide.GuideStep;
import com.fentalix.pet.activity.view.ChangeHeadDialog;
import com.fentalix.pet.activity.view.PetShopDialog;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.WidgetConfig;
import com.fentalix.pet.view.PetShowDialog;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.pet.view.anim.LWPreviewView;
import com.dorlalin.AppConnect;
import com.taltarex.activity.SettingsActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;

/**
 * One onClick serves every home button by comparing the clicked view with the stored button
 * fields; onAdInitOver is required by AdInitListener and has an empty body here.
 */
public class PetHomeActivity extends Activity implements View.OnClickListener,
		AdInitListener {

	Context context;
	private ImageButton setButton;
	private ImageButton showPetButton;
	private ImageButton tellUsButton;
	private ImageButton homeShowButton;
	private ImageButton toHatchButton;
	private Dialog petDialog;
	Dialog shopDialog;
	private ImageButton guideButton;
	/**
	 * Mirrors whether the desktop pet is displayed. Toggles set it together with
	 * PetConfig.petShown, and onResume overwrites it from viewManager.isPetShowing().
	 */
	boolean petShowing;
	Button shopButton;
	private PetVoicePlayer voicePlayer;
	/**
	 * Created with the instance so it exists before onCreate registers it; onDestroy unregisters
	 * this same object, and unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private BroadcastReceiver petReceiver = new PetHomeReceiver(this);
	/**
	 * The Application object viewed as ViewManager; it starts, hides and reports the desktop pet,
	 * manages its notification and supplies the widget position map.
	 */
	ViewManager viewManager;
	private LWPreviewView movingBgView;

	private ChangeHeadDialog changeHeadDialog;
	ImageButton changeHeadButton;
	/**
	 * Rejects taps that arrive too soon after the previous one; onClick consults it before
	 * anything else.
	 */
	private ClickThrottle clickGuard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is inflated and cleared once the moving background view has been
		// looked up, so the value is present only while the layout is built.
		PetConfig.animPath = "xml/pet_home_moving_bg";
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.fentalix.tools.PETSHOP_INFORMATION_LOADED");
		mFilter.addAction("com.fentalix.tools.PETSHOP_BITMAP_LOADED");
		mFilter.addAction("com.fentalix.tools.DOWNLOAD_NO_NET");
		mFilter.addAction("com.fentalix.tools.PETSHOP_INFORMATION_ERR_LOADED");
		mFilter.addAction("com.fentalix.pet.activity.exitfromhome");
		mFilter.addAction("com.fentalix.tools.PETSHOP_COUNT_ERR_LOADED");
		mFilter.addAction("com.fentalix.tools.PETSHOP_COUNT_LOADED");
		// Paired with unregisterReceiver in onDestroy. The actions cover shop information, bitmaps
		// and counts loading or failing, a missing network and the exit-from-home request.
		registerReceiver(petReceiver, mFilter);

		context = this;
		// The cast requires the manifest's application class to be a ViewManager; any other class
		// makes it throw ClassCastException.
		viewManager = (ViewManager) this.getApplication();
		clickGuard = new ClickThrottle(this);

		// Resolves the pet name only when the static is still null. The stored name is read first,
		// and an empty stored name falls back to PetListManager's current pet. A name already set
		// by another screen is kept unchanged.
		if (PetConfig.currentPetName == null) {
			PetListManager.getInstance();
			PetConfig.currentPetName = PetStorage.getInstance(context)
					.getCurrentPetName();
			if (PetConfig.currentPetName.equals("")) {
				PetConfig.currentPetName = PetListManager.getInstance()
						.getCurrentPet(context);
			}
		}

		setContentView(ResourceUtil.getLayoutId(this,
				"layout_pet_home"));
		// Kept in a field so onDestroy can release it.
		movingBgView = (LWPreviewView) findViewById(ResourceUtil
				.getViewId(context, "pet_home_moving_bg"));
		PetConfig.animPath = null;
		// Hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_set"));
		showPetButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_showpet"));
		tellUsButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_tellus"));
		homeShowButton = (ImageButton) findViewById(ResourceUtil.getViewId(
				this, "imagebutton_pet_home_show"));
		toHatchButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_tohatch"));
		// Both dialogs are built here so the cancel listeners below have something to attach to;
		// the house button later rebuilds the pet show dialog on each press.
		petDialog = PetShowDialog.getInstance(context).createPetShowDialog();
		shopDialog = PetShopDialog.getInstance(context).createDialog();
		guideButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_guide"));
		shopButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_shop"));
		changeHeadButton = (ImageButton) findViewById(ResourceUtil.getViewId(
				this, "pet_home_change_head"));
		// Without a custom head cover for the current pet, the button gets the alternative icon.
		// onResume switches it between both icons each time the screen returns.
		if (!CustomHead.hasCover(context, PetConfig.currentPetName))
			changeHeadButton.setImageResource(ResourceUtil.getDrawableId(
					context, "drawable_pet_change_header_unless"));

		if (voicePlayer == null) {
			voicePlayer = new PetVoicePlayer(context);
		}

		PetShopOperate.getInstance(context).loadCount();

		// HeaderImageUpdater is registered on the shared PetShowDialog instance, so it receives
		// that dialog's updates while this screen exists.
		PetShowDialog.getInstance(context).setListener(
				new HeaderImageUpdater(this));

		// The map must be filled before layoutByOrientation runs, because that method reads the
		// home_tohatch, home_show and home_shop entries and dereferences each one without a null
		// check.
		locationMap = viewManager.getLocationMsg();
		layoutByOrientation();

		// Starting the pet and setting both flags to true keeps the button icon, petShowing and
		// PetConfig.petShown consistent from the first frame.
		viewManager.startPet(PetConfig.currentPetName);

		if (PetConfig.notification) {
			viewManager.creatNotification();
		}
		showPetButton.setBackgroundResource(ResourceUtil.getDrawableId(this,
				"draw_pet_home_hind"));
		petShowing = true;
		PetConfig.petShown = true;

		guideButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		showPetButton.setOnClickListener(this);
		changeHeadButton.setOnClickListener(this);
		tellUsButton.setOnClickListener(this);

		// The house and hatch buttons get a click listener only when the pet_template string
		// equals deskpet_cartoon; for any other template, tapping them does nothing.
		if (context.getString(
				ResourceUtil.getStringId(this, "pet_template")).equals(
				"deskpet_cartoon")) {
			homeShowButton.setOnClickListener(this);
			toHatchButton.setOnClickListener(this);
		}

		petDialog.setOnCancelListener(new PetHomeCancelListener(this));

		shopDialog
				.setOnCancelListener(new ShopDialogCancelListener(this));

		shopButton.setOnClickListener(this);

		// Asks the shop for its first page, from item 1 through PetShopDialog.pageSize.
		PetShopOperate.getInstance(context).setRange(1, PetShopDialog.pageSize);

		// Runs after every listener is bound, so a guide dialog opened here sits over a fully
		// wired screen.
		showGuideDialog();

		SharedPreferences prefs1 = getSharedPreferences("guide",
				Context.MODE_PRIVATE);
		// The flag defaults to true. Unless it was stored as false, useWords takes the saved
		// usewords text, or "/" when none is saved; when it is false, useWords is cleared to null.
		boolean upload = prefs1.getBoolean("guide_up_useword", true);
		if (upload)
			PetConfig.useWords = prefs1.getString("usewords", "/");
		else
			PetConfig.useWords = null;
	}

	/**
	 * Shows at most one first-run guide per call, picked by the first unset flag in the guide
	 * preferences, in the order first, second, third, fourth. Each stage loads one more set of
	 * speech guides (home, then news, then voice) before its dialog. A fresh install shows the
	 * first guide; the next onCreate finds that flag set and shows the second.
	 */
	private void showGuideDialog() {
		Context mContext = context;
		SharedPreferences prefs = getSharedPreferences("guide",
				Context.MODE_PRIVATE);
		if (!prefs.getBoolean("guide_pet_home_first", false)) {
			SpeechRecognizerManager.loadHomeGuide(context);
			// 显示引导页
			Dialog guideDialog = new Dialog(context,
					ResourceUtil.getStyleId(context, "creat_pet_dialog"));
			// The dialog covers 95% of the display width and 90% of its height, truncated by the
			// int cast; on a 720x1280 display that is 684x1152 pixels.
			int width = (int) (this.getWindowManager().getDefaultDisplay()
					.getWidth() * 0.95);
			int height = (int) (this.getWindowManager().getDefaultDisplay()
					.getHeight() * 0.9);
			GuideDialog gd = new GuideDialog(this);
			View view = gd.getView();
			gd.getCloseButton().setOnClickListener(
					new FirstGuideCloseListener(this, guideDialog));
			guideDialog.setContentView(view, new LayoutParams(width, height));
			guideDialog.show();
			// The flag is written right after show, not on close, so each stage appears only once
			// even if the screen is left without pressing close.
			Editor editor = prefs.edit();
			editor.putBoolean("guide_pet_home_first", true);
			editor.commit();
		} else if (!prefs.getBoolean("guide_pet_home_second", false)) {
			SpeechRecognizerManager.loadHomeGuide(context);
			SpeechRecognizerManager.loadNewsGuide(context);
			// 显示引导页
			Dialog guideDialog = new Dialog(context,
					ResourceUtil.getStyleId(context, "creat_pet_dialog"));
			int width = (int) (this.getWindowManager().getDefaultDisplay()
					.getWidth() * 0.95);
			int height = (int) (this.getWindowManager().getDefaultDisplay()
					.getHeight() * 0.9);
			GuideDialog gd = new GuideDialog(this);
			View view = gd.getView();
			gd.getCloseButton().setOnClickListener(
					new SecondGuideCloseListener(this, guideDialog));
			guideDialog.setContentView(view, new LayoutParams(width, height));
			guideDialog.show();
			Editor editor = prefs.edit();
			editor.putBoolean("guide_pet_home_second", true);
			editor.commit();
		} else if (!prefs.getBoolean("guide_pet_home_third", false)) {
			SpeechRecognizerManager.loadHomeGuide(context);
			SpeechRecognizerManager.loadNewsGuide(context);
			SpeechRecognizerManager.loadVoiceGuide(context);
			// 显示引导页
			Dialog guideDialog = new Dialog(context,
					ResourceUtil.getStyleId(context, "creat_pet_dialog"));
			int width = (int) (this.getWindowManager().getDefaultDisplay()
					.getWidth() * 0.95);
			int height = (int) (this.getWindowManager().getDefaultDisplay()
					.getHeight() * 0.9);
			GuideDialog gd = new GuideDialog(this);
			View view = gd.getView();
			gd.getCloseButton().setOnClickListener(
					new ThirdGuideCloseListener(this, guideDialog));
			guideDialog.setContentView(view, new LayoutParams(width, height));
			guideDialog.show();
			Editor editor = prefs.edit();
			editor.putBoolean("guide_pet_home_third", true);
			editor.commit();
		} else {
			SpeechRecognizerManager.loadHomeGuide(context);
			SpeechRecognizerManager.loadNewsGuide(context);
			SpeechRecognizerManager.loadVoiceGuide(context);
			// Once the first three stages are done, the steps are rebuilt on every call. Clearing
			// the manager first stops repeated calls from stacking duplicate steps, and the three
			// steps are then added in display order.
			GuideManager.getInstance().clear();
			GuideStep sp1 = new GuideStep();
			sp1.setText(mContext.getResources().getString(
					ResourceUtil
							.getStringId(mContext, "guide_home_voice_chat")));
			GuideManager.getInstance().addStep(sp1);
			GuideStep sp2 = new GuideStep();
			sp2.setText(mContext.getResources().getString(
					ResourceUtil.getStringId(mContext,
							"guide_home_voice_function")));
			GuideManager.getInstance().addStep(sp2);
			GuideStep sp3 = new GuideStep();
			sp3.setText(mContext.getResources().getString(
					ResourceUtil.getStringId(mContext,
							"guide_home_voice_function")));
			GuideManager.getInstance().addStep(sp3);
			// 显示引导页
			if (!prefs.getBoolean("guide_pet_home_forth", false)) {
				Dialog guideDialog = new Dialog(context,
						ResourceUtil.getStyleId(context, "creat_pet_dialog"));
				int width = (int) (this.getWindowManager().getDefaultDisplay()
						.getWidth() * 0.95);
				int height = (int) (this.getWindowManager().getDefaultDisplay()
						.getHeight() * 0.9);
				GuideDialog gd = new GuideDialog(this);
				View view = gd.getView();
				gd.getCloseButton().setOnClickListener(
						new FourthGuideCloseListener(this, guideDialog));
				guideDialog
						.setContentView(view, new LayoutParams(width, height));
				guideDialog.show();
				Editor editor = prefs.edit();
				editor.putBoolean("guide_pet_home_forth", true);
				editor.commit();
			}
		}
	}

	/**
	 * Reapplies the percentage-based button layout for the current orientation.
	 */
	private void refreshLayout() {
		layoutByOrientation();
	}

	/**
	 * Repeats the view lookups and dialog creation from onCreate. The voice player is created only
	 * when none exists yet, so an existing player is kept.
	 */
	private void initViews() {
		setButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_set"));
		showPetButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_showpet"));
		tellUsButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_create_tellus"));
		homeShowButton = (ImageButton) findViewById(ResourceUtil.getViewId(
				this, "imagebutton_pet_home_show"));
		toHatchButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_tohatch"));
		petDialog = PetShowDialog.getInstance(context).createPetShowDialog();
		shopDialog = PetShopDialog.getInstance(context).createDialog();
		guideButton = (ImageButton) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_guide"));
		shopButton = (Button) findViewById(ResourceUtil.getViewId(this,
				"imagebutton_pet_home_shop"));
		changeHeadButton = (ImageButton) findViewById(ResourceUtil.getViewId(
				this, "pet_home_change_head"));
		if (!CustomHead.hasCover(context, PetConfig.currentPetName))
			changeHeadButton.setImageResource(ResourceUtil.getDrawableId(
					context, "drawable_pet_change_header_unless"));

		if (voicePlayer == null) {
			voicePlayer = new PetVoicePlayer(context);
		}
	}

	/**
	 * Repeats the listener wiring from onCreate; the button and dialog fields must already be set,
	 * as initViews does, or these calls throw NullPointerException.
	 */
	private void bindClickListeners() {
		guideButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		showPetButton.setOnClickListener(this);
		changeHeadButton.setOnClickListener(this);
		tellUsButton.setOnClickListener(this);

		if (context.getString(
				ResourceUtil.getStringId(this, "pet_template")).equals(
				"deskpet_cartoon")) {
			homeShowButton.setOnClickListener(this);
			toHatchButton.setOnClickListener(this);
		}

		petDialog.setOnCancelListener(new PetHomeCancelListener(this));

		shopDialog
				.setOnCancelListener(new ShopDialogCancelListener(this));

		shopButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// A throttled tap is dropped before any event is logged or any action taken.
		if (clickGuard.isRapidClick())
			return;

		// This path writes no preference flags, so the guide can be reopened at any time.
		if (v == guideButton) {
			TCAgent.onEvent(context, "1.3.6_主页面---点击了新手指引");
			Dialog guideDialog = new Dialog(context, ResourceUtil.getStyleId(
					context, "creat_pet_dialog"));
			int width = (int) (this.getWindowManager().getDefaultDisplay()
					.getWidth() * 0.95);
			int height = (int) (this.getWindowManager().getDefaultDisplay()
					.getHeight() * 0.9);
			GuideDialog gd = new GuideDialog(this);
			View view = gd.getView();
			gd.getCloseButton().setOnClickListener(
					new GuideButtonCloseListener(this, guideDialog));
			guideDialog.setContentView(view, new LayoutParams(width, height));
			guideDialog.show();
		} else if (v == setButton) {
			// 设置按钮，点击后记录点击数据，进入到设置界面
			TCAgent.onEvent(context, "1.3.6_主页面---点击了设置,进入到设置界面");
			// The click sound plays before the settings screen is started.
			voicePlayer.playVoice(getResources().getString(
					ResourceUtil.getStringId(context, "voice_clickvoice")));
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		} else if (v == showPetButton) {
			// 点击显示宠物的按钮，记录点击次数，更改按钮背景为隐藏按钮，同时显示宠物和通知条还有播放语音
			if (!petShowing) {

				// Showing sets both flags before startPet and creates the notification only when
				// PetConfig.notification is on. The hide branch below reverses this and cancels
				// the notification under the same condition.
				TCAgent.onEvent(context, "1.3.6_主页面---点击显示宠物的按钮");
				PetConfig.petShown = true;
				voicePlayer.playVoice(getResources().getString(
						ResourceUtil.getStringId(context, "voice_call")));
				if (PetConfig.notification) {
					viewManager.creatNotification();
				}
				petShowing = true;
				viewManager.startPet(PetConfig.currentPetName);
				showPetButton.setBackgroundResource(ResourceUtil
						.getDrawableId(context, "draw_pet_home_hind"));
			} else {

				TCAgent.onEvent(context, "1.3.6_主页面---点击隐藏宠物的按钮");
				PetConfig.petShown = false;
				petShowing = false;
				showPetButton.setBackgroundResource(ResourceUtil.getDrawableId(
						context, "draw_pet_home_create"));
				viewManager.hide();

				if (PetConfig.notification) {
					viewManager.cancelNotification();
				}
			}
		} else if (v == changeHeadButton) {

			TCAgent.onEvent(context, "1.3.6_主页面---点击了更改头像按钮");
			// The head changer opens only when the current pet has a cover; the pet is hidden
			// while the dialog is open, and PetDismissListener receives the dismissal. Otherwise a
			// long toast explains why nothing opened.
			if (CustomHead.hasCover(context, PetConfig.currentPetName)) {
				viewManager.hide();
				changeHeadDialog = new ChangeHeadDialog(this);
				changeHeadDialog.getDialog().setOnDismissListener(
						new PetDismissListener(this));
				changeHeadDialog.getDialog().show();
			} else {
				Toast.makeText(
						context,
						getResources().getString(
								ResourceUtil.getStringId(context,
										"pet_home_cannot_change_head")),
						Toast.LENGTH_LONG).show();
			}
		} else if (v == tellUsButton) {
			// 点击反馈按钮，记录点击次数，播放语音，弹出反馈界面，调用反馈接口
			TCAgent.onEvent(context, "1.3.6_主页面---点击了反馈按钮");
			voicePlayer.playVoice(getResources().getString(
					ResourceUtil.getStringId(context, "voice_clickvoice")));
			// When the offers switcher is on, feedback depends on the manifest's FIRST_DA_TYPE
			// meta-data. If the key is missing or holds any other value than the one compared
			// here, nothing is shown.
			if (DaSwitcher.getInstance(context).getOffersSwitcher()) {
				try {
					ApplicationInfo applicationInfo = getPackageManager()
							.getApplicationInfo(getPackageName(),
									PackageManager.GET_META_DATA);
					// getString returns null for a missing key, which the check below handles
					// before calling equals.
					String da_type = applicationInfo.metaData
							.getString("FIRST_DA_TYPE");// 获取设置的值
					if (da_type != null && da_type.equals("bobo")) {
						AppConnect.getInstance(context).showFeedback();
					}
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// With the switcher off, a built-in feedback dialog is inflated. Its cancel view
				// gets FeedbackClickListener, which holds the dialog it belongs to.
				Dialog tellUsDialog = new Dialog(context, ResourceUtil
						.getStyleId(context, "creat_pet_dialog"));
				LayoutInflater inflater = LayoutInflater.from(context);
				View temp = inflater
						.inflate(
								context.getApplicationContext().getResources()
										.getLayout(
												ResourceUtil
														.getLayoutId(
																context,
																"layout_pet_tellus")),
								null);
				View cancel = temp.findViewById(ResourceUtil
						.getViewId(context, "dialog_tellus_canel"));
				cancel.setOnClickListener(new FeedbackClickListener(this,
						tellUsDialog));
				tellUsDialog.setContentView(temp);
				tellUsDialog.show();
			}
		} else if (v == homeShowButton) {
			// 点击宠物展览按钮，记录点击次数，播放语音
			TCAgent.onEvent(context, "1.3.6_主页面---点击了房子按钮");
			voicePlayer.playVoice(getResources().getString(
					ResourceUtil.getStringId(context, "voice_clickvoice")));
			// The dialog is rebuilt on every press, and its cancel listener is now
			// PetCancelListener instead of the PetHomeCancelListener attached in onCreate.
			petDialog = PetShowDialog.getInstance(context).createPetShowDialog();
			petDialog.show();
			petDialog.setOnCancelListener(new PetCancelListener(this));
			viewManager.hide();
		} else if (v == toHatchButton) {
			// 点击孵化按钮，进入到孵化界面
			viewManager.hide();
			// The pet is hidden before the hatch screen starts. onResume restarts it on return
			// because petShowing is still true while the pet view is hidden.
			TCAgent.onEvent(context, "1.3.6_主页面---点击了孵化按钮");
			voicePlayer.playVoice(getResources().getString(
					ResourceUtil.getStringId(context, "voice_clickvoice")));
			Intent intent = new Intent(context, CreatePetActivity.class);
			context.startActivity(intent);
		} else if (v == shopButton) {

			TCAgent.onEvent(context, "1.3.6_主页面---点击了商店按钮");
			// The shop dialog is shown first and then the pet is hidden; ShopDialogCancelListener
			// handles its cancellation.
			shopDialog.show();
			viewManager.hide();
		}
	}

	// 初始化用于定位的参数
	private HashMap locationMap;
	int loadedItemCount = 0;

	/**
	 * 根据当前屏幕方向进行相应布局
	 */
	private void layoutByOrientation() {
		int layoutWidth, layoutHeight;
		int margin_left_num = 0, margin_top_num = 0, width_num = 0, height_num = 0;
		int margin_num = 0;
		// In landscape, width is the larger stored screen dimension and height the smaller, so the
		// result holds whichever way NumericConstants was filled. Positions come from each
		// WidgetConfig's getPortraitX/getPortraitY values, and the window background is replaced
		// with the landscape bitmap.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Window window = getWindow();
			PetDrawables.getInstance();
			Bitmap bitmap = PetDrawables.getInstance().loadBitmap(context
					, this.getResources().getString(
							ResourceUtil.getStringId(this,
									"pet_home_bg_LANDSCAPE")));
			window.setBackgroundDrawable(new BitmapDrawable(bitmap));
			if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
				layoutWidth = NumericConstants.screenHeight;
			} else {
				layoutWidth = NumericConstants.screenWidth;
			}

			if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
				layoutHeight = NumericConstants.screenWidth;
			} else {
				layoutHeight = NumericConstants.screenHeight;
			}
			// 孵化按钮布局
			LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A missing key makes get return null, and the getter call on the next line then
			// throws NullPointerException.
			WidgetConfig pp = (WidgetConfig) locationMap.get("home_tohatch");
			margin_num = pp.getPortraitX();
			// The multiply comes before the divide to keep integer precision: width 1920 with 12
			// gives 1920*12/100 = 230, while 12/100 first would give 0 for any width.
			margin_left_num = layoutWidth * margin_num / 100;
			margin_num = pp.getPortraitY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			// Width and height are stored in dp and converted to pixels; only the margins scale
			// with the screen.
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			toHatchButton.setLayoutParams(rl);

			// 房子按钮布局
			rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pp = (WidgetConfig) locationMap.get("home_show");
			margin_num = pp.getPortraitX();
			margin_left_num = layoutWidth * margin_num / 100;
			margin_num = pp.getPortraitY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			homeShowButton.setLayoutParams(rl);

			// 商店布局
			rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pp = (WidgetConfig) locationMap.get("home_shop");
			margin_num = pp.getPortraitX();
			margin_left_num = margin_num * layoutWidth / 100;
			margin_num = pp.getPortraitY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			shopButton.setLayoutParams(rl);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait, the screen size is read from DisplayMetrics only if either value is
			// still 0. Width is then the smaller dimension and height the larger, and positions
			// come from getLandscapeX/getLandscapeY.
			if (NumericConstants.screenHeight == 0 || NumericConstants.screenWidth == 0) {
				// 获取屏幕宽度和高度
				DisplayMetrics dm = getResources().getDisplayMetrics();
				NumericConstants.screenWidth = dm.widthPixels;
				NumericConstants.screenHeight = dm.heightPixels;
			}
			if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
				layoutWidth = NumericConstants.screenWidth;
			} else {
				layoutWidth = NumericConstants.screenHeight;
			}
			if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
				layoutHeight = NumericConstants.screenHeight;
			} else {
				layoutHeight = NumericConstants.screenWidth;
			}
			// 孵化按钮布局
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			WidgetConfig pp = (WidgetConfig) locationMap.get("home_tohatch");
			margin_num = pp.getLandscapeX();
			margin_left_num = layoutWidth * margin_num / 100;
			margin_num = pp.getLandscapeY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			toHatchButton.setLayoutParams(rl);
			// 房子按钮布局
			rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pp = (WidgetConfig) locationMap.get("home_show");
			margin_num = pp.getLandscapeX();
			margin_left_num = layoutWidth * margin_num / 100;
			margin_num = pp.getLandscapeY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			homeShowButton.setLayoutParams(rl);
			// 商店布局
			rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			pp = (WidgetConfig) locationMap.get("home_shop");
			margin_num = pp.getLandscapeX();
			margin_left_num = margin_num * layoutWidth / 100;
			margin_num = pp.getLandscapeY();
			margin_top_num = layoutHeight * margin_num / 100;
			width_num = pp.getWidth();
			width_num = Dp2Px(context, width_num);
			height_num = pp.getHeight();
			height_num = Dp2Px(context, height_num);
			rl.leftMargin = margin_left_num;
			rl.topMargin = margin_top_num;
			rl.width = width_num;
			rl.height = height_num;
			shopButton.setLayoutParams(rl);
		}
	}

	/**
	 * Does the same work as the portrait branch of layoutByOrientation, without checking the
	 * current orientation.
	 */
	private void layoutPortrait() {
		int layoutWidth, layoutHeight;
		int margin_left_num = 0, margin_top_num = 0, width_num = 0, height_num = 0;
		int margin_num = 0;
		if (NumericConstants.screenHeight == 0 || NumericConstants.screenWidth == 0) {
			// 获取屏幕宽度和高度
			DisplayMetrics dm = getResources().getDisplayMetrics();
			NumericConstants.screenWidth = dm.widthPixels;
			NumericConstants.screenHeight = dm.heightPixels;
		}
		if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
			layoutWidth = NumericConstants.screenWidth;
		} else {
			layoutWidth = NumericConstants.screenHeight;
		}
		if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
			layoutHeight = NumericConstants.screenHeight;
		} else {
			layoutHeight = NumericConstants.screenWidth;
		}
		// 孵化按钮布局
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		WidgetConfig pp = (WidgetConfig) locationMap.get("home_tohatch");
		margin_num = pp.getLandscapeX();
		margin_left_num = layoutWidth * margin_num / 100;
		margin_num = pp.getLandscapeY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		toHatchButton.setLayoutParams(rl);
		// 房子按钮布局
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pp = (WidgetConfig) locationMap.get("home_show");
		margin_num = pp.getLandscapeX();
		margin_left_num = layoutWidth * margin_num / 100;
		margin_num = pp.getLandscapeY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		homeShowButton.setLayoutParams(rl);
		// 商店布局
		rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pp = (WidgetConfig) locationMap.get("home_shop");
		margin_num = pp.getLandscapeX();
		margin_left_num = margin_num * layoutWidth / 100;
		margin_num = pp.getLandscapeY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		shopButton.setLayoutParams(rl);
	}

	/**
	 * Does the same work as the landscape branch of layoutByOrientation, but it neither changes
	 * the window background nor fills the screen size when it is 0.
	 */
	private void layoutLandscape() {
		int layoutWidth, layoutHeight;
		int margin_left_num = 0, margin_top_num = 0, width_num = 0, height_num = 0;
		int margin_num = 0;
		if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
			layoutWidth = NumericConstants.screenHeight;
		} else {
			layoutWidth = NumericConstants.screenWidth;
		}

		if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
			layoutHeight = NumericConstants.screenWidth;
		} else {
			layoutHeight = NumericConstants.screenHeight;
		}
		// 孵化按钮布局
		LayoutParams rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		WidgetConfig pp = (WidgetConfig) locationMap.get("home_tohatch");
		margin_num = pp.getPortraitX();
		margin_left_num = layoutWidth * margin_num / 100;
		margin_num = pp.getPortraitY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		toHatchButton.setLayoutParams(rl);

		// 房子按钮布局
		rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pp = (WidgetConfig) locationMap.get("home_show");
		margin_num = pp.getPortraitX();
		margin_left_num = layoutWidth * margin_num / 100;
		margin_num = pp.getPortraitY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		homeShowButton.setLayoutParams(rl);

		// 商店布局
		rl = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pp = (WidgetConfig) locationMap.get("home_shop");
		margin_num = pp.getPortraitX();
		margin_left_num = margin_num * layoutWidth / 100;
		margin_num = pp.getPortraitY();
		margin_top_num = layoutHeight * margin_num / 100;
		width_num = pp.getWidth();
		width_num = Dp2Px(context, width_num);
		height_num = pp.getHeight();
		height_num = Dp2Px(context, height_num);
		rl.leftMargin = margin_left_num;
		rl.topMargin = margin_top_num;
		rl.width = width_num;
		rl.height = height_num;
		shopButton.setLayoutParams(rl);
	}

	/**
	 * 将 dp 转换为像素
	 */
	public int Dp2Px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 33dp at density 1.5 gives
		// 49.5 + 0.5 = 50.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	private static void doNothing() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The buttons are laid out again for the new orientation. This callback runs only when the
		// activity handles configuration changes itself; otherwise the activity is recreated and
		// onCreate lays it out.
		layoutByOrientation();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 监听返回按钮状态变化事件，改变返回按钮点击后跳出的页面
	 */
	@Override
	public void onBackPressed() {
		// super is not called, so Back never finishes the activity here; DaManager.showExit
		// handles the exit.
		DaManager.getInstance(context).showExit(context);
	}

	@Override
	protected void onDestroy() {

		// Undoes the registration made in onCreate.
		unregisterReceiver(petReceiver);

		ViewManager viewManager = (ViewManager) context
				.getApplicationContext();
		// The ad manager is released only when the desktop pet view is not visible, so a pet left
		// on screen after this activity closes keeps it running.
		boolean isShow = viewManager.getMainPetView().getVisibility() == View.VISIBLE;

		if (!isShow) {
			DaManager.getInstance(context).release();
		}

		GuideManager.getInstance().release();

		// Releases the animated background view looked up in onCreate.
		movingBgView.release();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with TCAgent.onPause in onPause.
		TCAgent.onResume(this);

		// Restarts the pet when its view is hidden but this screen last recorded it as shown, as
		// after returning from the hatch screen, which hides it. The name is resolved again the
		// same way as in onCreate.
		if (viewManager.getMainPetView().getVisibility() != View.VISIBLE) {
			if (petShowing) {

				if (PetConfig.currentPetName == null) {
					PetListManager.getInstance();
					PetConfig.currentPetName = PetStorage.getInstance(context)
							.getCurrentPetName();
				}

				if (PetConfig.currentPetName.equals(""))
					PetConfig.currentPetName = PetListManager.getInstance()
							.getCurrentPet(context);

				viewManager.startPet(PetConfig.currentPetName);
			}
		}

		// The button state follows the ViewManager's report, not petShowing, so a show or hide
		// done elsewhere is picked up here and petShowing is corrected to match.
		if (viewManager.isPetShowing().equals("showing")) {
			showPetButton.setBackgroundResource(ResourceUtil.getDrawableId(
					this, "draw_pet_home_hind"));
			petShowing = true;
		} else {
			showPetButton.setBackgroundResource(ResourceUtil.getDrawableId(
					this, "draw_pet_home_create"));
			petShowing = false;
		}

		// The head icon is refreshed on each resume, because a cover may have been added or
		// removed while another screen was in front.
		if (changeHeadButton != null)
			if (CustomHead.hasCover(context,
					PetConfig.currentPetName))
				changeHeadButton.setImageResource(ResourceUtil.getDrawableId(
						context, "draw_pet_home_change_header"));
			else
				changeHeadButton.setImageResource(ResourceUtil.getDrawableId(
						context, "drawable_pet_change_header_unless"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	public void onAdInitOver(String result) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without an Intent are ignored before either request code
		// is handled.
		if (resultCode == RESULT_CANCELED || data == null)
			return;
		switch (requestCode) {
		// Code 16 is the request code used below for the crop, so the cropped file is already
		// written. refreshImage runs only if this instance has created a change-head dialog.
		case 16:
			// 界面重建后对话框已不在，裁剪的图片已存好
			if (changeHeadDialog != null)
				changeHeadDialog.refreshImage();
			break;
		case ChangeHeadDialog.REQUEST_SELECT_PIC:
			// Gallery pick result: the chosen image Uri is passed to the camera crop action with a
			// 1:1 frame.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");// 已选择的图片Uri
			intent.putExtra("crop", "false");
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			int width = (int) (getResources().getDimension(
					ResourceUtil.getDimenId(context, "adjust_custom_image_width")));
			int height = (int) (getResources().getDimension(
					ResourceUtil.getDimenId(context,
							"adjust_custom_image_height")));
			// The output is a third of each dimension resource in pixels; a 300px width gives 100.
			intent.putExtra("outputX", width / 3);// 输出图片大小
			intent.putExtra("outputY", height / 3);
			// With return-data false, the crop is written to DeskPetPaths.customImagePath through
			// EXTRA_OUTPUT instead of being returned inside the Intent.
			intent.putExtra("return-data", false);
			File file = new File(DeskPetPaths.customImagePath);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, 16);
			break;
		default:
			break;
		}
		// Reached for both handled codes and for any other code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
