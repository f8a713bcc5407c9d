package com.fentalix.pet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.WindowManager.LayoutParams.TYPE_PHONE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalin.OffersWebView;
import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.entity.PetBean;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.logic.update.CustomHead;
import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PetHomeTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * The application object itself is cast to ViewManager.
	 */
	private final ViewManager vm = (ViewManager) RuntimeEnvironment.getApplication();

	private PetHomeActivity home(String... pets) throws Exception {
		DeskPetLauncher.startHost();
		// These PetConfig statics are cleared before the home is built, so it starts from a hidden
		// state.
		PetConfig.petShown = false;
		PetConfig.hiddenByApp = false;
		for (String pet : pets) {
			DeskPetLauncher.adoptPet(pet);
		}
		PetHomeActivity home = Robolectric.buildActivity(PetHomeActivity.class).setup().get();
		idle(1);
		return home;
	}

	/**
	 * This idle counts seconds, unlike the millisecond helpers in the other tests.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static <T extends View> T view(Object in, String name) {
		Context c = RuntimeEnvironment.getApplication();
		int id = ResourceUtil.getId(c, name);
		// The cast is unchecked, so the caller's variable type picks T. A wrong type fails with
		// ClassCastException at the call site.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id)
				: in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
		assertNotNull(name, v);
		return (T) v;
	}

	/** Clicks a view after the home's 0.5 s click guard has passed. */
	private static void click(View v) throws InterruptedException {
		// The wait is real time, since the click guard reads the wall clock. The follow-up idle is
		// 1 s of looper time.
		Thread.sleep(600);
		v.performClick();
		idle(1);
	}

	private int notifications() {
		return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/** The guide dialog's rows as "all/new". */
	private static String guideItems(Dialog dialog) {
		// "4/4" means four rows, all four unread.
		android.widget.Adapter rows = ((ListView) view(dialog, "guide_dialog_listview")).getAdapter();
		int unread = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			unread += ((com.fentalix.pet.activity.guide.GuideStep) rows.getItem(i)).isRead() ? 0 : 1;
		}
		return rows.getCount() + "/" + unread;
	}

	@Test
	public void homeShowsButtonsFromLocationsAndStartsTheDeskPet() throws Exception {
		DeskPetLauncher.startHost();
		DeskPetLauncher.adoptPet("pet_01");
		PetHomeActivity home = (PetHomeActivity) DeskPetLauncher.launch(4);

		assertNotNull(view(home, "pet_home_moving_bg"));
		DisplayMetrics dm = home.getResources().getDisplayMetrics();
		// w is the short screen side and h the long one.
		int w = Math.min(dm.widthPixels, dm.heightPixels), h = Math.max(dm.widthPixels, dm.heightPixels);
		RelativeLayout.LayoutParams shop = (RelativeLayout.LayoutParams) view(home, "imagebutton_pet_home_shop")
				.getLayoutParams();
		assertEquals(w * 70 / 100, shop.leftMargin);
		assertEquals(h * 55 / 100, shop.topMargin);
		assertEquals(home.Dp2Px(home, 100), shop.width);

		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(vm.getSystemService(Context.WINDOW_SERVICE)))
				.getViews();
		assertEquals(7, windows.stream().filter(
				v -> ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == TYPE_PHONE).count());
		assertTrue(windows.contains(vm.getMainPetView()));
		assertEquals("showing", vm.isPetShowing());
		assertNotNull("the pet's body", vm.getPetview().getBackground());
		assertEquals(View.VISIBLE, vm.getPetviewCover().getVisibility());
		assertEquals(1, notifications());
	}

	@Test
	public void showHideToggleNotificationTapAndUnlock() throws Exception {
		DeskPetLauncher.startHost();
		DeskPetLauncher.adoptPet("pet_01");
		ctx.getSharedPreferences("pet_isShowing", Context.MODE_PRIVATE).edit().putBoolean("isShowing", true).commit();
		ctx.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(1);
		assertEquals("unlock re-shows the pet", "showing", vm.isPetShowing());

		PetHomeActivity home = home();
		View toggle = view(home, "imagebutton_pet_create_showpet");
		click(toggle);
		assertEquals("hiding", vm.isPetShowing());
		assertEquals(0, notifications());
		click(toggle);
		assertEquals("showing", vm.isPetShowing());
		assertEquals(1, notifications());

		// Tapping the notification is done by sending its content PendingIntent.
		shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
				.get(0).contentIntent.send();
		idle(1);
		assertEquals("notification tap hides", "hiding", vm.isPetShowing());
		assertFalse(PetConfig.petShown);
	}

	@Test
	public void guidesOnTheFirstFourLaunchesThenTheGuideButton() throws Exception {
		home("pet_01");
		// Each launch adds its new steps to the list: 6−4=2, 8−6=2 and 11−8=3 rows. The unread
		// counts match what was added.
		String[] steps = { "4/4", "6/2", "8/2", "11/3" };
		Dialog last = ShadowDialog.getLatestDialog();
		assertEquals(steps[0], guideItems(last));
		for (int i = 1; i < 4; i++) {
			// startHost stands for a new process before each launch.
			DeskPetLauncher.startHost();
			Robolectric.buildActivity(PetHomeActivity.class).setup();
			assertNotSame(last, ShadowDialog.getLatestDialog());
			last = ShadowDialog.getLatestDialog();
			assertEquals(steps[i], guideItems(last));
			click(view(last, "layout_guide_close"));
			assertFalse(last.isShowing());
		}
		DeskPetLauncher.startHost();
		PetHomeActivity fifth = Robolectric.buildActivity(PetHomeActivity.class).setup().get();
		assertEquals("no guide on the fifth launch", last, ShadowDialog.getLatestDialog());
		click(view(fifth, "imagebutton_pet_home_guide"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("11/3", guideItems(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void settingsAndHatchButtonsOpenTheirScreens() throws Exception {
		PetHomeActivity home = home("pet_01");
		ShadowActivity shadow = shadowOf(home);
		click(view(home, "imagebutton_pet_create_set"));
		assertEquals(com.taltarex.activity.SettingsActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		click(view(home, "imagebutton_pet_home_tohatch"));
		Intent hatch = shadow.getNextStartedActivity();
		assertEquals(CreatePetActivity.class.getName(), hatch.getComponent().getClassName());
		// Opened from the home, the hatch screen is not a first run.
		assertFalse(hatch.getBooleanExtra("first_activity", false));
		assertEquals("hiding", vm.isPetShowing());
	}

	@Test
	public void galleryBrowsesRenamesDeletesAndSelectsTheDeskPet() throws Exception {
		PetHomeActivity home = home("pet_01", "pet_02");
		click(view(home, "imagebutton_pet_home_show"));
		Dialog gallery = ShadowDialog.getLatestDialog();
		assertTrue(gallery.isShowing());
		assertEquals("hiding", vm.isPetShowing());
		Gallery list = view(gallery, "dialog_show_gallery");
		assertEquals(2, list.getCount());
		// The gallery opens on the second of the two pets. Going back selects pet_01 and makes it
		// current.
		assertEquals(1, list.getSelectedItemPosition());
		assertEquals("0 岁", ((TextView) view(gallery, "dialog_show_age")).getText().toString());

		click(view(gallery, "dialog_show_back"));
		assertEquals(0, list.getSelectedItemPosition());
		assertEquals("pet_01", PetStorage.getInstance(ctx).getCurrentPetName());

		click(view(gallery, "pet_show_layout_change_name"));
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) view(rename, "dialog_name")).setText("Bobo");
		click(view(rename, "dialog_show_name_change"));
		assertEquals("Bobo", ((TextView) view(gallery, "dialog_show_name")).getText().toString());
		assertEquals("Bobo", ((PetBean) PetStorage.getInstance(ctx).getPet("pet_01")).getName());

		// The delete confirmation uses the same button id as the rename dialog.
		click(view(gallery, "dialog_show_next"));
		click(view(gallery, "dialog_show_del"));
		click(view(ShadowDialog.getLatestDialog(), "dialog_show_name_change"));
		assertEquals(1, PetListManager.getInstance().getPetCount(ctx));
		assertEquals("pet_01", PetListManager.getInstance().getPetFlatAt(ctx, 0));
		// The last remaining pet is not deleted; a toast is shown instead.
		click(view(gallery, "dialog_show_del"));
		click(view(ShadowDialog.getLatestDialog(), "dialog_show_name_change"));
		assertEquals("这是最后一只宠物了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PetListManager.getInstance().getPetCount(ctx));

		click(view(gallery, "dialog_show_select"));
		assertFalse(gallery.isShowing());
		assertEquals("pet_01", PetConfig.currentPetName);
		assertEquals("showing", vm.isPetShowing());
	}

	/** a pet file that does not open leaves the pet opened before it readable, and reports no index */
	@Test
	public void petFileThatDoesNotOpenLeavesTheOpenPetReadable() throws Exception {
		home("pet_01", "pet_02");
		ZipPetResourceLoader pets = ZipPetResourceLoader.getInstance(ctx);
		assertNotNull(pets.getDrawable("pet_02", "body"));
		assertNotNull(pets.getDrawable("pet_01", "body"));
		// An unknown pet gives null and no cover, without throwing.
		assertNull(pets.getDrawable("pet_gone", "body"));
		assertFalse(CustomHead.hasCover(ctx, "pet_gone"));
		assertNotNull(pets.getDrawable("pet_01", "body"));
		// Once its file is deleted, pet_02 no longer opens, and pet_01 still reads.
		assertTrue(new File(ctx.getFilesDir(), "pet_02").delete());
		assertNull(pets.getDrawable("pet_02", "body"));
		assertNotNull(pets.getDrawable("pet_01", "body"));
		assertTrue(CustomHead.hasCover(ctx, "pet_01"));
	}

	/** a pet hatched while the hatch screen had listed the owned ones: the gallery opens on the new pet */
	@Test
	public void galleryAfterAHatchSelectsTheNewPet() throws Exception {
		DeskPetLauncher.startHost();
		DeskPetLauncher.adoptPet("pet_01");
		ActivityController<PetHomeActivity> home = Robolectric.buildActivity(PetHomeActivity.class).setup();
		click(view(home.get(), "imagebutton_pet_home_tohatch"));
		// The home is paused before its next intent is read, as when leaving it.
		CreatePetActivity hatch = Robolectric.buildActivity(CreatePetActivity.class,
				shadowOf(home.pause().get()).getNextStartedActivity()).setup().get();
		// There are up to 40 rolls until pet_02 hatches. Each round taps an egg, waits 4 s, then
		// taps the talk dialog away.
		for (int i = 0; i < 40 && !"pet_02".equals(PetConfig.currentPetName); i++) {
			click(((ViewGroup) view(hatch, "create_pet_activity_layout_01")).getChildAt(0));
			idle(4);
			click(((ViewGroup) hatch.talkDialog.findViewById(android.R.id.content)).getChildAt(0));
		}
		hatch.onBackPressed();
		home.resume();
		assertEquals("hatched", "pet_02", PetConfig.currentPetName);
		click(view(home.get(), "imagebutton_pet_home_show"));
		assertEquals("the gallery keeps the new pet", "pet_02", PetConfig.currentPetName);
	}

	@Test
	public void changeHeadCropsThePictureAndShowsItOnThePet() throws Exception {
		PetHomeActivity home = home("pet_01");
		click(view(home, "pet_home_change_head"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("hiding", vm.isPetShowing());

		click(view(dialog, "adjust_custom_pet_select_pic"));
		ShadowActivity shadow = shadowOf(home);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick's result leads straight to the crop request.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(DeskPetPaths.customImagePath, out.getPath());
		// A real PNG is written to the crop's output path, standing for the cropped picture.
		Files.copy(new File("src/main/assets/image/pet_home/dialog_show_cur_bg.png").toPath(), new File(out.getPath()).toPath());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

		click(view(dialog, "adjust_custom_pet_submit"));
		assertFalse(dialog.isShowing());
		assertEquals("showing", vm.isPetShowing());
		assertEquals(View.VISIBLE, vm.getPetviewCover().getVisibility());

		// This builds a copy of pet_01 with every "cover/" entry removed. Changing the head of
		// such a pet is refused with a toast.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipInputStream in = new ZipInputStream(ctx.getAssets().open("pets/pet_01"));
				ZipOutputStream out2 = new ZipOutputStream(bytes)) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				if (!e.getName().startsWith("cover/")) {
					out2.putNextEntry(new ZipEntry(e.getName()));
					in.transferTo(out2);
				}
			}
		}
		DeskPetLauncher.adoptPet("pet_plain", new ByteArrayInputStream(bytes.toByteArray()));
		click(view(home, "pet_home_change_head"));
		assertEquals(home.getString(ResourceUtil.getStringId(ctx, "pet_home_cannot_change_head")),
				ShadowToast.getTextOfLatestToast());
	}

	/** the home rebuilt (a rotation) while the crop screen was open: the crop's result still arrives */
	@Test
	public void cropResultReachesTheHomeRebuiltWhileTheCropScreenWasOpen() throws Exception {
		DeskPetLauncher.startHost();
		DeskPetLauncher.adoptPet("pet_01");
		ActivityController<PetHomeActivity> home = Robolectric.buildActivity(PetHomeActivity.class).setup();
		click(view(home.get(), "pet_home_change_head"));
		click(view(ShadowDialog.getLatestDialog(), "adjust_custom_pet_select_pic"));
		// The request codes are literals, so they must match those the home uses. The pick result
		// comes before the rebuild and the crop result after it.
		shadowOf(home.get()).callOnActivityResult(18, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		home.recreate();
		shadowOf(home.get()).callOnActivityResult(16, Activity.RESULT_OK, new Intent());
		assertFalse(home.get().isFinishing());
	}

	@Test
	public void feedback() throws Exception {
		PetHomeActivity home = home("pet_01");
		click(view(home, "imagebutton_pet_create_tellus"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(view(dialog, "dialog_tellus_canel"));
		assertFalse(dialog.isShowing());
		assertEquals(home.getString(ResourceUtil.getStringId(ctx, "pet_home_cannot_feedback")),
				ShadowToast.getTextOfLatestToast());

		DaSwitcher.getInstance(home).turnOnDa();
		click(view(home, "imagebutton_pet_create_tellus"));
		// The latest dialog is unchanged, so no feedback dialog was opened.
		assertEquals("offers on: no dialog", dialog, ShadowDialog.getLatestDialog());
		Intent feedback = shadowOf(home).getNextStartedActivity();
		assertEquals(OffersWebView.class.getName(), feedback.getComponent().getClassName());
	}

	@Test
	public void backAsksToExitAndExitClosesHome() throws Exception {
		PetHomeActivity home = home("pet_01");
		home.onBackPressed();
		Intent exit = shadowOf(home).getNextStartedActivity();
		assertEquals(ExitFromSettings.class.getName(), exit.getComponent().getClassName());
		ExitFromSettings dialog = Robolectric.buildActivity(ExitFromSettings.class, exit).setup().get();
		// exitBtn1 closes only the dialog.
		view(dialog, "exitBtn1").performClick();
		assertTrue(dialog.isFinishing());
		assertFalse(home.isFinishing());

		dialog = Robolectric.buildActivity(ExitFromSettings.class, exit).setup().get();
		// exitBtn0 also finishes the home once the looper has run.
		view(dialog, "exitBtn0").performClick();
		idle(1);
		assertTrue(dialog.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void onlyOnDeskHidesThePetUnderOtherAppsAndShowsItOnTheLauncher() throws Exception {
		// The launcher is registered for the HOME intent so the app can tell the desktop apart
		// from other apps.
		ctx.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("onlyOnDesk", true).commit();
		Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.launcher";
		launcher.activityInfo.name = "com.example.launcher.Home";
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(homeIntent, launcher);
		home("pet_01");

		top("com.example.mail", "com.example.mail.Inbox");
		assertEquals("hiding", vm.isPetShowing());
		top("com.example.launcher", "com.example.launcher.Home");
		assertEquals("showing", vm.isPetShowing());
		// The app's own screen on top counts as the desktop.
		top(ctx.getPackageName(), PetHomeActivity.class.getName());
		assertEquals("showing", vm.isPetShowing());
	}

	private void top(String pkg, String cls) {
		// This fakes a single running task with the given top activity. The 2 s idle gives the
		// app's check time to see it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		idle(2);
	}
}
