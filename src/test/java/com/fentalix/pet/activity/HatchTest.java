package com.fentalix.pet.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlalin.AppConnect;
import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaSwitcher;
import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** Hatching and adopting a pet on CreatePetActivity. */
@RunWith(RobolectricTestRunner.class)
public class HatchTest {

	@Before
	public void noPoints() {
		// Points are reset before each test, so only the test that sets them sees any.
		AppConnect.setPointsForTest(0);
	}

	/** a first run from the start: Welcome opens the hatch screen */
	private static CreatePetActivity start() {
		// The asserts below fail the test if the launch ends anywhere other than a first-run hatch
		// screen.
		Activity a = DeskPetLauncher.launch(8);
		assertTrue("start reaches the hatch screen, not " + a, a instanceof CreatePetActivity);
		assertTrue(((CreatePetActivity) a).firstActivity);
		return (CreatePetActivity) a;
	}

	/** the hatch screen as PetHome's hatch button opens it, after the given pets were adopted */
	private static ActivityController<CreatePetActivity> openWithPets(String... keys) throws IOException {
		// The intent carries no first_activity extra, so firstActivity is not set.
		DeskPetLauncher.startHost();
		Context ctx = RuntimeEnvironment.getApplication();
		for (String key : keys) {
			DeskPetLauncher.adoptPet(key);
		}
		return Robolectric.buildActivity(CreatePetActivity.class,
				new Intent(ctx, CreatePetActivity.class)).setup();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static View view(Activity a, String id) {
		return a.findViewById(ResourceUtil.getId(a, id));
	}

	private static View find(View root, String id) {
		return root.findViewById(ResourceUtil.getId(root.getContext(), id));
	}

	private static ViewGroup row(Activity a, int n) {
		// Only single-digit n works: 1 becomes "_01", but 10 would become "_010".
		return (ViewGroup) view(a, "create_pet_activity_layout_0" + n);
	}

	/** lets the screen's half-second click throttle pass: it reads the wall clock, which idling does not move */
	private static void pastThrottle() {
		// 600 ms clears the 500 ms window with 100 ms to spare. The idle then runs whatever was
		// posted in the meantime.
		try {
			Thread.sleep(600);
		} catch (InterruptedException e) {
			// An interrupt is rethrown as an AssertionError, so the helpers need no throws clause.
			throw new AssertionError(e);
		}
		idle(600);
	}

	/** taps the first egg, past the click throttle */
	private static void tapEgg(CreatePetActivity a) {
		pastThrottle();
		row(a, 1).getChildAt(0).performClick();
	}

	private static void assertPlace(View v, int left, int top, int w, int h) {
		// Margins are compared in pixels as they are. Sizes are in dp and rounded half up: 120 dp
		// at density 1.5 is 180 px.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
		float d = v.getResources().getDisplayMetrics().density;
		assertEquals(left, lp.leftMargin);
		assertEquals(top, lp.topMargin);
		assertEquals((int) (w * d + 0.5f), lp.width);
		assertEquals((int) (h * d + 0.5f), lp.height);
	}

	/** eggs from xml/sellpet_anim, cage, and places from xml/location.xml in portrait and landscape */
	@Test
	public void hatchScreen() throws IOException {
		CreatePetActivity a = start();
		int eggs = a.getAssets().list("xml/sellpet_anim").length;
		assertTrue(eggs >= 2);
		assertEquals(eggs, row(a, 1).getChildCount() + row(a, 2).getChildCount());
		ImageView egg = (ImageView) find(row(a, 2).getChildAt(0), "view_pet_sell_iv");
		assertEquals(2, ((AnimationDrawable) egg.getBackground()).getNumberOfFrames());
		assertNotNull(a.hatchCageView.getBackground());
		assertTrue(view(a, "pet_create_moving_bg") instanceof com.fentalix.pet.view.anim.LWPreviewView);
		// w is the short side and h the long side, whatever the current orientation. On a 480×800
		// screen the pet sits at (168, 240) in portrait.
		int w = Math.min(a.getResources().getDisplayMetrics().widthPixels, a.getResources().getDisplayMetrics().heightPixels);
		int h = Math.max(a.getResources().getDisplayMetrics().widthPixels, a.getResources().getDisplayMetrics().heightPixels);
		assertPlace(a.hatchPetView, w * 35 / 100, h * 30 / 100, 120, 120);
		assertPlace(a.hatchCageView, w * 30 / 100, h * 27 / 100, 160, 160);

		// A controller is needed for configurationChange. The activity is read again from it
		// afterwards, because the change can replace it.
		ActivityController<CreatePetActivity> c = Robolectric.buildActivity(CreatePetActivity.class, a.getIntent()).setup();
		// The qualifiers must change before configurationChange, so the new configuration is
		// landscape.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		a = c.get();
		assertEquals(android.content.res.Configuration.ORIENTATION_LANDSCAPE, a.getResources().getConfiguration().orientation);
		// In landscape the long side gives the left margin and the short side the top.
		assertPlace(a.hatchPetView, h * 40 / 100, w * 20 / 100, 120, 120);
		assertPlace(a.hatchCageView, h * 37 / 100, w * 15 / 100, 160, 160);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view(a, "create_pet_activity_layout").getLayoutParams();
		// The egg list's top margin is 55% of the short side: 264 px on a 480-wide screen.
		assertEquals(w * 55 / 100, lp.topMargin);
	}

	/** the guide with its two steps shows once and its back button closes it */
	@Test
	public void guideOnce() {
		CreatePetActivity a = start();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		ListView steps = (ListView) find(guide.getWindow().getDecorView(), "guide_dialog_listview");
		assertEquals(2, steps.getAdapter().getCount());
		// The guide flag is already saved while the guide is showing.
		assertTrue(a.getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("guide_create_first", false));
		find(guide.getWindow().getDecorView(), "layout_guide_close").performClick();
		assertFalse(guide.isShowing());

		// The same dialog is still the latest after the second screen, which shows that no second
		// guide was opened.
		Robolectric.buildActivity(CreatePetActivity.class, a.getIntent()).setup();
		assertSame(guide, ShadowDialog.getLatestDialog());
	}

	/** a new user's first egg always hatches; the pet is installed, saved, made current; on to PetHome */
	@Test
	public void hatchAndAdopt() {
		CreatePetActivity a = start();
		tapEgg(a);
		assertTrue(a.hatching);
		idle(2000);
		// The first egg of a new user is expected to give pet_02.
		String key = "pet_02";
		assertTrue(a.talkDialog.isShowing());
		View pet = find(a.talkDialog.getWindow().getDecorView(), "dialog_hatch_pet");
		assertEquals(2, ((AnimationDrawable) pet.getBackground()).getNumberOfFrames());
		assertEquals("长按宠物可以说话哦~", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(a.getFilesDir(), key).isFile());
		assertNotNull(ZipPetResourceLoader.getInstance(a).getDrawable(key, "body"));
		assertEquals(key, PetConfig.currentPetName);
		PetStorage storage = PetStorage.getInstance(a);
		assertEquals(key, storage.getCurrentPetName());
		assertEquals(1, storage.listPets().size());
		assertEquals("欢欢", ((com.fentalix.pet.entity.PetBean) storage.listPets().get(0)).getName());
		assertEquals(key, PetListManager.getInstance().getCurrentPet(a));

		// The tap goes to the dialog's content view as a whole.
		pastThrottle();
		((ViewGroup) a.talkDialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(a.talkDialog.isShowing());
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PetHomeActivity.class.getName(), next.getComponent().getClassName());
	}

	/** a failed roll (one pet of two owned: 1 in 3) shows dialog_pet_hatch_false and frees the eggs */
	@Test
	public void failedRoll() throws IOException {
		// One owned pet makes a roll fail 1 time in 3. The chance of no failure in 40 rolls is
		// (2/3)^40, about 9×10⁻⁸.
		CreatePetActivity a = openWithPets("pet_02").get();
		for (int i = 0; i < 40; i++) {
			tapEgg(a);
			assertTrue(a.hatching);
			idle(3500);
			View content = ((ViewGroup) a.talkDialog.findViewById(android.R.id.content)).getChildAt(0);
			if (find(content, "dialog_hatch_pet") != null) {
				// hatched after all: give the pet back and roll again
				assertTrue(new File(a.getFilesDir(), "pet_01").isFile());
				PetStorage.getInstance(a).deletePet("pet_01");
				a.talkDialog.cancel();
				idle(10);
				continue;
			}
			assertNotNull(find(content, "dialog_pet_iv"));
			assertTrue(a.talkDialog.isShowing());
			assertFalse(a.hatching);
			// A failed roll installs and saves nothing.
			assertFalse(new File(a.getFilesDir(), "pet_01").exists());
			assertEquals(1, PetStorage.getInstance(a).listPets().size());
			pastThrottle();
			content.performClick();
			assertFalse(a.talkDialog.isShowing());
			assertEquals(View.GONE, a.hatchPetView.getVisibility());
			return;
		}
		fail("no failed roll in 40");
	}

	/** offers on: the buy dialog shows the points and follows them; the unpaid wall rolls nothing */
	@Test
	public void payWithPointsUnpaid() {
		AppConnect.setPointsForTest(25);
		CreatePetActivity a = start();
		// Offers are turned on after start, so the tap opens the buy dialog instead of hatching.
		DaSwitcher.getInstance(a).turnOnDa();
		tapEgg(a);
		assertTrue(a.buyPetDialog.isShowing());
		TextView gold = (TextView) find(a.buyDialogView, "dialog_gold_tv");
		assertEquals(":25", gold.getText().toString());
		AppConnect.setPointsForTest(40);
		// The gold label is refreshed only when DaManager resumes.
		DaManager.getInstance(a).resume();
		idle(10);
		assertEquals(":40", gold.getText().toString());

		pastThrottle();
		find(a.buyDialogView, "dialog_buy").performClick();
		// An unpaid purchase starts no hatch, opens no talk dialog and leaves the points shown
		// unchanged.
		idle(2000);
		assertFalse(a.hatching);
		assertNull(a.talkDialog);
		assertEquals(0, PetStorage.getInstance(a).listPets().size());
		assertEquals(":40", gold.getText().toString());
	}

	/** every pet owned: the buy dialog says so, without a price, and its button only closes it */
	@Test
	public void allPetsOwned() throws IOException {
		CreatePetActivity a = openWithPets("pet_01", "pet_02").get();
		tapEgg(a);
		assertFalse(a.hatching);
		assertTrue(a.buyPetDialog.isShowing());
		// INVISIBLE hides the price but keeps its space in the layout.
		assertEquals(View.INVISIBLE, find(a.buyDialogView, "dialog_gold").getVisibility());
		pastThrottle();
		find(a.buyDialogView, "dialog_buy").performClick();
		assertFalse(a.buyPetDialog.isShowing());
		assertFalse(a.hatching);
		assertEquals(2, PetStorage.getInstance(a).listPets().size());
	}

	/** no pet yet: go-home only toasts, Back asks whether to quit */
	@Test
	public void goHomeAndBackWithoutPet() {
		CreatePetActivity a = start();
		pastThrottle();
		view(a, "create_pet_activity_gohome").performClick();
		assertEquals("先领养一只宠物吧", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** with a pet: go-home opens PetHome on a first run and closes; Back closes */
	@Test
	public void goHomeAndBackWithPet() throws IOException {
		ActivityController<CreatePetActivity> c = openWithPets("pet_01");
		CreatePetActivity a = c.get();
		// Without first_activity, Back finishes the screen directly.
		a.onBackPressed();
		assertTrue(a.isFinishing());

		// first_activity makes go-home start PetHome before finishing.
		a = Robolectric.buildActivity(CreatePetActivity.class, new Intent(a, CreatePetActivity.class)
				.putExtra("first_activity", true)).setup().get();
		pastThrottle();
		view(a, "create_pet_activity_gohome").performClick();
		assertTrue(a.isFinishing());
		assertEquals(PetHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
