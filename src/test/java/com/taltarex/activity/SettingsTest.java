package com.taltarex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.activity.WelcomeActivity;
import com.fentalix.pet.media.ScreenMetricsUpdater;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.settings.entity.BooleanSetting;
import com.fentalix.settings.entity.IntSetting;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.StyledButton;
import com.fentalix.welcome.GuideActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Robolectric tests of the settings screens, driven by clicks; posted work runs only when a test
 * advances the main looper with idle().
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Advances the main looper's clock by ms and runs what falls due, so work posted or delayed by
	 * a click is done before the asserts.
	 */
	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Consumes one started-activity intent, checks its class, and builds that activity from the
	 * same intent so its extras reach it. A stale intent left from earlier would fail the class
	 * check.
	 */
	static <T extends Activity> T next(Class<T> cls) {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Reads through SettingsPrefs, the same store the rows write to.
	 */
	static boolean on(String key) {
		return SettingsPrefs.getInstance(app()).getBoolean(key);
	}

	static String summary(BaseSettingLayout row) {
		return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
	}

	/**
	 * Counts every broadcast with this action since the test began, so callers compare a count
	 * taken before and after a click.
	 */
	static int sent(String action) {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				n++;
			}
		}
		return n;
	}

	/** A pet adopted as CreatePetActivity does it. */
	static void adopt() throws Exception {
		// screensClose builds its touch points from NumericConstants.screenHeight after calling
		// adopt().
		DeskPetLauncher.startHost();
		new ScreenMetricsUpdater().updateScreenSize(app());
		DeskPetLauncher.adoptPet("pet_01");
	}

	/** The pet home (which puts the pet on the desk), then its settings button. */
	static SettingsActivity fromPetHome() throws Exception {
		adopt();
		PetHomeActivity home = Robolectric.buildActivity(PetHomeActivity.class).setup().get();
		// Gives the pet home time to put the pet on the desk before its button is used.
		idle(500);
		// Drops activities started while the home was set up, so next() sees only the settings
		// screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		home.findViewById(ResourceUtil.getViewId(home, "imagebutton_pet_create_set")).performClick();
		return next(SettingsActivity.class);
	}

	static SettingsActivity settings() throws Exception {
		adopt();
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	/**
	 * Reads private fields of the application by reflection. Renaming mSideView or functionBar
	 * breaks these tests at run time, not at compile time.
	 */
	static int sideBarItems() {
		Object side = ReflectionHelpers.getField(app(), "mSideView");
		return ((LinearLayout) ReflectionHelpers.getField(side, "functionBar")).getChildCount();
	}

	/** A user tap on a switch row: the value flips, the summary follows, the other screens hear of it. */
	@Test
	public void careSwitchesSaveShowAndNotify() throws Exception {
		SettingsActivity s = settings();
		assertEquals("提醒喂食", ((TextView) s.eatLayout.findViewById(android.R.id.title)).getText().toString());
		assertEquals("宠物饿了会提醒你", summary(s.eatLayout));
		// Rows and keys pair by index, and all three switches start on.
		BaseSettingLayout[] rows = { s.eatLayout, s.sleepLayout, s.bathLayout };
		String[] keys = { "interaction_eat", "interaction_sleep", "interaction_wash" };
		for (int i = 0; i < rows.length; i++) {
			assertTrue(on(keys[i]));
			// The count is taken per row, so each click must send exactly one notify broadcast.
			int before = sent("com.fentalix.pet.interaction.notify");
			rows[i].performClick();
			idle(100);
			assertFalse(on(keys[i]));
			assertEquals(before + 1, sent("com.fentalix.pet.interaction.notify"));
		}
		assertEquals("不提醒喂食", summary(s.eatLayout));
		// The default true makes this pass only when false is really stored, not when the key is
		// missing.
		assertFalse(app().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("interaction_eat", true));
	}

	/** Music, life and shortcut switches take their entries off the running pet's side bar. */
	@Test
	public void functionSwitchesFollowOnSideBar() throws Exception {
		// The side bar exists only with a running pet, hence the pet home first.
		SettingsActivity s = fromPetHome();
		int items = sideBarItems();
		s.musicLayout.performClick();
		idle(100);
		assertFalse(on("music_switcher"));
		// Each function switched off removes one side-bar entry; items holds the expected count.
		assertEquals(--items, sideBarItems());
		s.defineLifeLayout.performClick();
		SettingsDefineLifeActivity life = next(SettingsDefineLifeActivity.class);
		for (BaseSettingLayout row : new BaseSettingLayout[] { life.weatherLayout, life.newsLayout }) {
			row.performClick();
			idle(100);
			assertEquals(--items, sideBarItems());
		}
		s.shortcutLayout.performClick();
		SettingsShortCutOperActivity cut = next(SettingsShortCutOperActivity.class);
		for (BaseSettingLayout row : new BaseSettingLayout[] { cut.flashlightLayout, cut.clearMemoryLayout,
				cut.backLayout }) {
			row.performClick();
			idle(100);
			assertEquals(--items, sideBarItems());
		}
		// A second click on the back row turns it on again and gives back one entry.
		cut.backLayout.performClick();
		idle(100);
		assertTrue(on("function_tohome"));
		assertEquals(items + 1, sideBarItems());
	}

	/** Custom head: kept on resume, deleted by the switch, which then offers the picture dialog. */
	@Test
	public void headPictureSwitch() throws Exception {
		File custom = new File(DeskPetPaths.customImagePath);
		// The empty picture file exists before the screen is built, so its resume finds it.
		custom.getParentFile().mkdirs();
		new FileOutputStream(custom).close();
		SettingsActivity s = settings();
		idle(100);
		assertEquals(View.VISIBLE, s.headPictureLayout.getVisibility());
		assertTrue("resume must not delete the picture", custom.exists());
		assertTrue(on("setting_headpicture_switcher"));
		View box = s.headPictureLayout.findViewById(android.R.id.widget_frame);
		// The click goes to the switch box (widget_frame), not the row. The first click turns the
		// switch off and deletes the picture; the second turns it on, and with no picture it opens
		// the dialog.
		box.performClick();
		idle(100);
		assertFalse(custom.exists());
		box.performClick();
		idle(100);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** EasyTouch absent: the download row asks, then fetches the apk and opens the installer. */
	@Test
	public void easyTouchDownloadAndSwitch() throws Exception {
		// Not a real apk: only the downloaded byte count is checked.
		byte[] apk = "PK-apk".getBytes();
		// Port 0 lets the system pick a free port, read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			ex.getResponseBody().write(apk);
			ex.close();
		});
		server.start();
		// Must be set before the screen is built. It is cleared in finally, so later tests see no
		// override.
		System.setProperty("deskpet.easytouch.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/file/pet/EasyTouch1.0.apk");
		ActivityController<SettingsActivity> first = null;
		try {
			adopt();
			first = Robolectric.buildActivity(SettingsActivity.class).setup();
			SettingsActivity s = first.get();
			assertEquals(View.VISIBLE, s.easyTouchDownLayout.getVisibility());
			assertEquals(View.GONE, s.easyTouchLayout.getVisibility());
			s.easyTouchDownLayout.performClick();
			AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent install = null;
			// The download runs off the main thread. The real sleep lets it progress and idle()
			// runs its main-looper callbacks, for up to 100 rounds of about 50 ms real time each.
			for (int i = 0; i < 100 && install == null; i++) {
				Thread.sleep(50);
				idle(50);
				install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			assertNotNull(install);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(apk.length, new File(install.getData().getPath()).length());
		} finally {
			server.stop(0);
			System.clearProperty("deskpet.easytouch.url");
		}
		// The first screen is ended before the package appears, so only one settings screen is
		// alive when the installed state is read.
		first.pause().stop().destroy();
		PackageInfo easyTouch = new PackageInfo();
		easyTouch.packageName = "com.fentalix.assistivetouch";
		// Registering this package name is what makes the screen treat EasyTouch as installed.
		shadowOf(app().getPackageManager()).installPackage(easyTouch);
		SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(View.GONE, s.easyTouchDownLayout.getVisibility());
		assertEquals(View.VISIBLE, s.easyTouchLayout.getVisibility());
		s.easyTouchLayout.performClick();
		idle(100);
		assertTrue(on("easytouch_switcher"));
		// Exactly one show broadcast in the whole test: the download part sends none.
		assertEquals(1, sent("com.fentalix.floatbutton.show"));
	}

	@Test
	public void guideDialogOpensAndCloses() throws Exception {
		SettingsActivity s = settings();
		s.guideLayout.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(d.findViewById(ResourceUtil.getViewId(s, "guide_dialog_listview")));
		d.findViewById(ResourceUtil.getViewId(s, "layout_guide_close")).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		SettingsActivity s = settings();
		// Rows and screens pair by index; next() checks that each click starts its matching class,
		// in order.
		BaseSettingLayout[] rows = { s.soundLayout, s.petShowLayout, s.defineLifeLayout, s.shortcutLayout,
				s.aboutLayout, s.helpLayout };
		List<Class<? extends Activity>> screens = Arrays.asList(SettingsSoundActivity.class,
				SettingsPetShowActivity.class, SettingsDefineLifeActivity.class, SettingsShortCutOperActivity.class,
				AboutActivity.class, HelpActivity.class);
		for (int i = 0; i < rows.length; i++) {
			rows[i].performClick();
			next(screens.get(i));
		}
	}

	/** Back arrow and a touch under 7/8 of the screen, sent through the window, close a screen; a touch above does not. */
	@Test
	public void screensClose() throws Exception {
		adopt();
		List<Class<? extends Activity>> screens = Arrays.asList(SettingsActivity.class, SettingsSoundActivity.class,
				SettingsPetShowActivity.class, SettingsDefineLifeActivity.class, SettingsShortCutOperActivity.class,
				HelpActivity.class);
		for (Class<? extends Activity> cls : screens) {
			Activity a = Robolectric.buildActivity(cls).setup().get();
			// HelpActivity is checked only for its back arrow, not for the touch.
			if (cls != HelpActivity.class) {
				View window = a.getWindow().getDecorView();
				// Touches go to the decor view so they pass through the window's dispatch. With a
				// screenHeight of 1280 the line is at 1120: a touch at 640 must not close the
				// screen, but one at 1200 (15/16) must.
				window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, NumericConstants.screenHeight / 2, 0));
				assertFalse(a.isFinishing());
				window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10,
						NumericConstants.screenHeight * 15 / 16, 0));
				assertTrue(cls.getSimpleName(), a.isFinishing());
				// A fresh screen is needed, since the first is already finishing.
				a = Robolectric.buildActivity(cls).setup().get();
			}
			a.findViewById(ResourceUtil.getViewId(a, "about_button_back")).performClick();
			assertTrue(cls.getSimpleName(), a.isFinishing());
		}
	}

	@Test
	public void soundMuteAndVoiceRole() throws Exception {
		adopt();
		SettingsSoundActivity snd = Robolectric.buildActivity(SettingsSoundActivity.class).setup().get();
		AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		// Music starts unmuted; the sound switch must mute STREAM_MUSIC.
		assertFalse(am.isStreamMute(AudioManager.STREAM_MUSIC));
		snd.soundSwitchLayout.performClick();
		idle(100);
		assertTrue(am.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals("vinn", SettingsPrefs.getInstance(app()).getString("setting_soundclass_switcher_str"));
		snd.soundClassLayout.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Picks the option whose view id is 3, which must lead to the int 2 and the string checked
		// below.
		d.getWindow().getDecorView().findViewById(3).performClick();
		// Clicks every StyledButton in the dialog to confirm the choice.
		for (View v : d.getWindow().getDecorView().getTouchables()) {
			if (v instanceof StyledButton) {
				v.performClick();
			}
		}
		idle(100);
		assertFalse(d.isShowing());
		assertEquals(2, SettingsPrefs.getInstance(app()).getInt("setting_soundclass_switcher"));
		assertEquals("xiaoyu", SettingsPrefs.getInstance(app()).getString("setting_soundclass_switcher_str"));
		assertTrue(summary(snd.soundClassLayout).contains("小宇"));
	}

	/** A summary element in a switch row of the settings XML leaves the rows after it read. */
	@Test
	public void settingsXmlSummaryInASwitchRow() throws Exception {
		// a holds a summary inside a switch row; b comes after it with two summaries. The parse
		// must still read b, and the last summary wins.
		String xml = "<settings><BooleanSetting key=\"a\" def_value=\"true\"><summary>on</summary></BooleanSetting>"
				+ "<IntSetting key=\"b\" def_value=\"1\"><summary>one</summary><summary>two</summary></IntSetting></settings>";
		Map<?, ?> map = ZipPetResourceLoader.parseSettings(app(), new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals(Boolean.TRUE, ((BooleanSetting) map.get("a")).getValue());
		assertEquals("two", ((IntSetting) map.get("b")).getSummary());
	}

	/** Left hand, keep side, only on desk and notification act on the running pet. */
	@Test
	public void petDisplayActsOnRunningPet() throws Exception {
		SettingsActivity s = fromPetHome();
		s.petShowLayout.performClick();
		SettingsPetShowActivity show = next(SettingsPetShowActivity.class);
		// The assert after the clicks reads this same object without fetching it again, so the app
		// must change these layout params in place.
		WindowManager.LayoutParams side = ReflectionHelpers.getField(app(), "sideParams");
		// The mask drops the vertical gravity bits, leaving only left or right.
		assertEquals(Gravity.LEFT, side.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		show.customOperationLayout.performClick();
		idle(100);
		assertEquals(Gravity.RIGHT, side.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		show.toSideLayout.performClick();
		show.indesktopLayout.performClick();
		idle(100);
		assertTrue(PetConfig.keepSide);
		assertTrue(PetConfig.onlyOnDesk);
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification while the pet runs with notification on; switching it off cancels it,
		// and switching it on posts it again.
		assertEquals(1, shadowOf(nm).size());
		show.notifyingLayout.performClick();
		idle(100);
		assertFalse(PetConfig.notification);
		assertEquals(0, shadowOf(nm).size());
		show.notifyingLayout.performClick();
		idle(100);
		assertEquals(1, shadowOf(nm).size());
	}

	@Test
	public void aboutTextsToastsAndClipboard() throws Exception {
		adopt();
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("1.0", text(a, "about_project_version_values"));
		assertEquals(app().getString(ResourceUtil.getStringId(a, "app_name")), text(a, "about_project_version_name"));
		assertEquals("桌面宠物团队", text(a, "about_project_team_values"));
		assertEquals("@桌面宠物", text(a, "about_project_mircolog_values"));
		a.findViewById(ResourceUtil.getId(a, "linear_about_project_team")).performClick();
		assertEquals("桌面宠物团队感谢您的支持！", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		a.findViewById(ResourceUtil.getId(a, "linear_about_project_qq_commniucation")).performClick();
		assertEquals("100000000", clip.getText().toString());
		assertEquals("100000000已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		a.findViewById(ResourceUtil.getId(a, "linear_about_project_email")).performClick();
		assertEquals("deskpet@example.com", clip.getText().toString());
		a.findViewById(ResourceUtil.getId(a, "about_refresh_apk")).performClick();
		assertEquals("正在更新,请稍候", ShadowToast.getTextOfLatestToast());
	}

	static String text(Activity a, String id) {
		return ((TextView) a.findViewById(ResourceUtil.getId(a, id))).getText().toString();
	}

	@Test
	public void helpListOneGroupOpen() throws Exception {
		adopt();
		HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ExpandableListView list = h.expandableList;
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals("怎样和宠物互动？", list.getExpandableListAdapter().getGroup(0));
		// Expanding group 1 must collapse group 0: only one group is open at a time.
		list.expandGroup(0);
		list.expandGroup(1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
	}

	/** The welcome screen, told to offer the guide, shows the picture guide before the next screen. */
	@Test
	public void pictureGuideFromWelcome() throws Exception {
		// Only the host is started here; no pet is adopted.
		DeskPetLauncher.startHost();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app(), WelcomeActivity.class);
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		w.setHaveGuideActivity();
		Intent i = null;
		// The welcome screen starts the next screen after a delay: up to 80 rounds of 100 ms of
		// looper time.
		for (int n = 0; n < 80 && i == null; n++) {
			idle(100);
			i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
		// The class the guide must hand over to from its last page.
		String target = i.getStringExtra("go_to_class");
		GuideActivity g = Robolectric.buildActivity(GuideActivity.class, i).setup().get();
		android.widget.Gallery gallery = (android.widget.Gallery) g.findViewById(ResourceUtil.getViewId(g, "gallery_help"));
		assertEquals(5, gallery.getCount());
		View go = g.findViewById(ResourceUtil.getViewId(g, "button_go_to"));
		assertEquals(View.GONE, go.getVisibility());
		// Back must be handled (true) by the guide.
		assertTrue(g.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
		// The go button shows only on the last page, index 4 of 5.
		gallery.setSelection(4);
		idle(100);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertEquals(target, shadowOf(g).getNextStartedActivity().getComponent().getClassName());
		assertTrue(g.isFinishing());
	}
}
