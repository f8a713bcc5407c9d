package com.fentalix.pet.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.girl.GameActivity;
import com.fentalix.music.player.MusicPlayer;
import com.fentalix.music.player.MusicTest;
import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.activity.MscActivity;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.activity.PlayActivity;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.status.PetStatusManager;
import com.fentalix.utils.sys.CameraUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The floating desk pet, started as PetHomeActivity starts it, driven through its own touch listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class DeskPetTest {
	/** pet zip categories; frame width = index + 1 tells which one is shown */
	static final String[] CATEGORIES = { "body", "angry", "eat", "sleep", "wash", "run", "fun", "body_child", "body_young", "dead" };
	ViewManager app;
	long t0;
	final List<String> played = new ArrayList<String>();

	@Before
	public void adopt() throws Exception {
		DeskPetLauncher.startHost();
		listenToPlayer();
		// These are static, so they are cleared before each test instead of being left over from
		// an earlier one.
		PetConfig.animShowing = false;
		PetConfig.animPath = null;
		PetConfig.touchShown = false;
		PetConfig.touchMode = false;
		app = (ViewManager) RuntimeEnvironment.getApplication();
		// a pet whose frames tell the animations apart
		DeskPetLauncher.adoptPet("pet_test", new ByteArrayInputStream(petZip()));
	}

	/** the launcher's media player (missing files fail), noting each file played */
	void listenToPlayer() {
		// Each call is recorded and then handed to the provider already installed, so the host's
		// results, failures included, stay as they were.
		Optional<ShadowMediaPlayer.MediaInfoProvider> host = ReflectionHelpers.getStaticField(ShadowMediaPlayer.class,
				"mediaInfoProvider");
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(ReflectionHelpers.getField(source, "dataSource"));
			return host.get().get(source);
		});
	}

	/**
	 * Settings come as key, value pairs written as booleans, e.g. start("keepside", true). An odd
	 * count or a non-Boolean value throws.
	 */
	void start(Object... settings) {
		for (int i = 0; i < settings.length; i += 2) {
			app.getSharedPreferences("settings", 0).edit().putBoolean((String) settings[i], (Boolean) settings[i + 1]).commit();
		}
		app.startPet(PetConfig.currentPetName); // as PetHomeActivity.onCreate does
		idle(300);
		// Touch times are offsets from this moment, taken after the pet has settled.
		t0 = SystemClock.uptimeMillis();
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void touch(int action, long time, float x, float y) {
		// Each event gets t0 as its down time and t0 + time as its event time, so the detectors
		// see the given offsets, not the real clock.
		MotionEvent e = MotionEvent.obtain(t0, t0 + time, action, x, y, 0);
		app.getMainPetView().dispatchTouchEvent(e);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** the zip category shown by an ImageView's background animation */
	static String shown(ImageView view) {
		AnimationDrawable anim = (AnimationDrawable) view.getBackground();
		// Inverse of petZip: a frame 1 pixel wide means "body", and one 10 pixels wide means
		// "dead".
		return CATEGORIES[((BitmapDrawable) anim.getFrame(0)).getBitmap().getWidth() - 1];
	}

	int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	StatusView status() {
		return ReflectionHelpers.getField(app, "mStatusView");
	}

	View chat() {
		return ((PetChatView) ReflectionHelpers.getField(app, "mPetChatView")).getChatView();
	}

	View barItem(int i) {
		// With every item on, children follow the settings order: light 0, clean 1, home 2, news
		// 3, weather 4, music 5, sleep 6, wash 7.
		return app.mSideView.functionBar.getChildAt(i);
	}

	@Test
	public void dragMovesThePetWithinTheScreenShowsTheSideBarAndHoverShowsTheCopyIcon() {
		start();
		assertEquals(View.GONE, app.mSideView.getRootView().getVisibility());
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		assertEquals(View.VISIBLE, app.mSideView.getRootView().getVisibility());
		touch(MotionEvent.ACTION_MOVE, 20, 140, 235);
		idle(50);
		sleep(1100); // hovering reports the place once a second has passed since the touch
		touch(MotionEvent.ACTION_MOVE, 120, -300, 235);
		idle(50);
		// A drag to x = -300 is held at the left limit, not taken past it.
		assertEquals(-app.maxLengthX, app.params.x);
		assertEquals(View.VISIBLE, app.getOnTouchImageView().getVisibility());
		assertTrue(app.getOnTouchImageView().getBackground() instanceof BitmapDrawable);
		assertFalse(PetConfig.animShowing);
		assertNull(nextStarted());
	}

	@Test
	public void droppingThePetOnASideBarItemRunsIt() {
		start("function_light", false, "function_clean", false, "function_tohome", false, "function_news", false,
				"function_weather", false, "music_switcher", false, "interaction_sleep", false, "interaction_wash", false);
		assertEquals(1, app.mSideView.functionBar.getChildCount()); // share only
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 20, 140, 260);
		idle(50);
		sleep(1100);
		// The release lands past the left edge, over the bar's only item.
		touch(MotionEvent.ACTION_MOVE, 200, -300, 260);
		touch(MotionEvent.ACTION_MOVE, 400, -300, 260);
		touch(MotionEvent.ACTION_UP, 600, -300, 260);
		idle(500);
		Intent started = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals(View.GONE, app.mSideView.getRootView().getVisibility());
	}

	@Test
	public void flingBouncesOffTheEdgesAngryWithTheOffsetVoiceAndTheThirdBumpOpensPlayActivity() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 10, 180, 235);
		touch(MotionEvent.ACTION_MOVE, 15, 280, 235);
		touch(MotionEvent.ACTION_MOVE, 20, 380, 235);
		// About 230 pixels in 22 ms. The pet then moves on real time, so the loop sleeps for up to
		// about 5 s and checks the limits at every step.
		touch(MotionEvent.ACTION_UP, 22, 390, 235);
		Intent play = null;
		boolean angry = false;
		for (int i = 0; i < 100 && play == null; i++) {
			sleep(50);
			idle(10);
			angry |= "angry".equals(shown(app.getPetview()));
			assertTrue(Math.abs(app.params.x) <= app.maxLengthX);
			play = nextStarted();
		}
		assertTrue(angry);
		assertTrue(played.toString(), played.toString().contains("/DeskPet/voice/offset.mp3"));
		assertTrue("copied from the assets for the next bump", new java.io.File(app.mPetVoicePlayer.voiceDir, "offset.mp3").exists());
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getExtras().containsKey("x") && play.getExtras().containsKey("y"));
	}

	@Test
	public void aSlowFlingComesToRestAndAReleaseInTheSameMillisecondAsTheLastMoveEndsTheDrag() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 10, 170, 235);
		touch(MotionEvent.ACTION_MOVE, 20, 180, 235);
		touch(MotionEvent.ACTION_MOVE, 30, 190, 235);
		touch(MotionEvent.ACTION_UP, 32, 192, 235);
		for (int i = 0; i < 40 && app.isFlinging; i++) {
			sleep(50);
			idle(10);
		}
		assertFalse("the pet is at rest", app.isFlinging);
		touch(MotionEvent.ACTION_DOWN, 1000, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 1020, 140, 260);
		sleep(1100); // past the second after which a slow release drops the pet
		touch(MotionEvent.ACTION_MOVE, 1200, 100, 260);
		// The release has the same time, 1200, as the last move, so no time passes between them.
		// The side bar must still end up hidden.
		touch(MotionEvent.ACTION_MOVE, 1200, 90, 260);
		touch(MotionEvent.ACTION_UP, 1200, 90, 260);
		assertEquals(View.GONE, app.mSideView.getRootView().getVisibility());
	}

	@Test
	public void playActivityDestroyedWhileTheFireShootsDrawsNoMore() {
		Intent intent = new Intent(app, PlayActivity.class).putExtra("x", 0).putExtra("y", 200);
		org.robolectric.android.controller.ActivityController<PlayActivity> play = null;
		android.os.Handler shots = null;
		// Each build that did not bring the fire is destroyed before the next one, so only one
		// PlayActivity is alive at a time.
		for (int i = 0; i < 60 && (shots == null || !shots.hasMessages(0)); i++) { // the fire comes one start in three
			if (play != null) {
				play.destroy();
			}
			sleep(1);
			play = Robolectric.buildActivity(PlayActivity.class, intent).setup();
			shots = ReflectionHelpers.getField(play.get(), "handler");
		}
		assertTrue("the fire is shooting", shots.hasMessages(0));
		play.destroy(); // rotated or closed by the system
		idle(13000);
		// After destroy, 13 s of idling must leave no message 10 queued on the handler.
		assertFalse(shots.hasMessages(10));
	}

	@Test
	public void playActivityMarksEachTouchWithASoundAndShowsCloseAfter12Seconds() {
		Intent intent = new Intent(app, PlayActivity.class).putExtra("x", 0).putExtra("y", 200);
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		// The close view is checked hidden here after 4 s and shown after 8 s more, 12 s in all.
		idle(4000); // the fire's shots, if it is the fire
		assertTrue(played.toString().matches(".*/(crack.wav|shot.mp3).*"));
		played.clear();
		ImageView screen = play.findViewById(id("view_pet_play"));
		android.graphics.Bitmap marks = ((BitmapDrawable) screen.getDrawable()).getBitmap();
		String before = shadowOf(marks).getDescription();
		// The touch goes straight to the listener. It must play exactly one sound and change the
		// drawing recorded on the marks bitmap.
		shadowOf(screen).getOnTouchListener().onTouch(screen, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertEquals(1, played.size());
		assertTrue(played.get(0).matches(".*/(broken.mp3|crack.wav|shot.mp3)"));
		assertNotEquals(before, shadowOf(marks).getDescription());
		assertEquals(View.GONE, ((View) ReflectionHelpers.getField(play, "closeView")).getVisibility());
		idle(8000);
		assertEquals(View.VISIBLE, ((View) ReflectionHelpers.getField(play, "closeView")).getVisibility());
		play.onBackPressed();
		assertTrue(play.isFinishing());
	}

	@Test
	public void keepSideDocksThePetAtTheEdgeAfterAPause() {
		start("keepside", true);
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_UP, 50, 160, 235);
		idle(400);
		// Up to 120 rounds of 50 ms real sleep, about 6 s, for the pet to dock: width 50 and x in
		// the right half.
		for (int i = 0; i < 120 && app.params.width != 50; i++) {
			sleep(50);
			idle(10);
		}
		assertEquals(50, app.params.width);
		assertTrue(app.params.x > app.maxLengthX / 2);
	}

	@Test
	public void singleTapTogglesTheChatBubbleWhenNoSpeechEngine() {
		// The finally block clears the property, so later tests run with an engine.
		System.setProperty("deskpet.speech.installed", "false");
		try {
			start();
			touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
			touch(MotionEvent.ACTION_UP, 50, 160, 235);
			idle(400);
			assertEquals(View.VISIBLE, chat().getVisibility());
		} finally {
			System.clearProperty("deskpet.speech.installed");
		}
	}

	@Test
	public void singleTapSpeaksAJokeWithAnEngineAndNetwork() throws IOException {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_UP, 50, 160, 235);
		idle(400);
		String jokes = new String(app.getAssets().open("speech/joke").readAllBytes(), "UTF-8");
		boolean spoke = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
			// The text up to the first ": " of each log message is dropped, and what remains must
			// appear in the joke file.
			spoke |= item.msg.length() > 0 && jokes.contains(item.msg.replaceAll("^.*?: ", ""));
		}
		assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").toString(), spoke);
		assertNotEquals(View.VISIBLE, chat().getVisibility());
	}

	@Test
	public void doubleTapOpensTheGame() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_UP, 50, 160, 235);
		// The second tap starts 100 ms after the first one ends, inside the double-tap timeout.
		touch(MotionEvent.ACTION_DOWN, 150, 160, 235);
		touch(MotionEvent.ACTION_UP, 200, 160, 235);
		idle(400);
		assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void longPressOpensVoiceChat() {
		start();
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		// A second of looper time passes the long-press timeout while the finger is still down.
		idle(1000);
		assertEquals(MscActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void flashlightTurnsOnAfterItsAnimationAndTheTouchHintTurnsItOff() {
		start();
		barItem(0).performClick(); // function_light
		idle(100);
		assertTrue(CameraUtil.isFlashOn());
		ImageView hint = app.getOnTouchImageView();
		assertEquals(View.VISIBLE, hint.getVisibility());
		hint.performClick();
		assertFalse(CameraUtil.isFlashOn());
		assertEquals(View.GONE, hint.getVisibility());
		// on and off again from the side bar: once off, the camera is free for other apps
		barItem(0).performClick();
		idle(100);
		barItem(0).performClick();
		idle(100);
		Camera camera = ReflectionHelpers.getStaticField(CameraUtil.class, "camera");
		// Once turned off, the camera has been released or was never kept.
		assertTrue(camera == null || shadowOf(camera).isReleased());
	}

	@Test
	public void cleanPlaysTheFullScreenSceneThenKillsBackgroundApps() {
		start();
		android.app.ActivityManager.RunningAppProcessInfo other = new android.app.ActivityManager.RunningAppProcessInfo(
				"other.app", 99, new String[] { "other.app" });
		other.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		android.app.ActivityManager am = app.getSystemService(android.app.ActivityManager.class);
		shadowOf(am).setProcesses(java.util.Collections.singletonList(other));
		barItem(1).performClick(); // function_clean
		idle(100);
		assertTrue(PetConfig.animShowing);
		View scene = ReflectionHelpers.getField(app.getmAnimView(), "overlayView");
		assertTrue(scene.isAttachedToWindow());
		assertNotNull(scene.findViewById(id("lw_preview_lw_view")));
		// Nothing is killed while the scene plays. The background process is killed only once the
		// scene ends, within 3 s.
		assertNull(shadowOf(am).getBackgroundPackage());
		idle(3000);
		assertFalse(PetConfig.animShowing);
		assertEquals("other.app", shadowOf(am).getBackgroundPackage());
	}

	@Test
	public void goHomeOpensThePetHome() {
		start();
		barItem(2).performClick(); // function_tohome
		idle(100);
		assertEquals(PetHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void newsShowsTheChatBubbleAndWeatherOpensTheStatusPanel() {
		start();
		barItem(3).performClick(); // function_news
		idle(100);
		assertEquals(View.VISIBLE, chat().getVisibility());
		barItem(4).performClick(); // function_weather
		idle(1000);
		assertTrue(status().isPanelOpen());
		assertNotEquals(View.VISIBLE, chat().getVisibility());
	}

	@Test
	public void sleepAndWashPlayTheirAnimation() {
		start();
		barItem(6).performClick(); // interaction_sleep
		idle(100);
		assertEquals("sleep", shown(app.getPetview()));
		idle(5000);
		barItem(7).performClick(); // interaction_wash
		idle(100);
		assertEquals("wash", shown(app.getPetview()));
	}

	@Test
	public void statusPanelShowsAgeAndBatteryAndReactsToChargingScreenAndTicks() {
		start("direction", true);
		// The left-hand setting puts the status panel at position 2.
		assertEquals(2, (int) ReflectionHelpers.getField(status().getPanel(), "mPosition"));
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 40).putExtra("scale", 100)
				.putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC);
		app.sendBroadcast(battery);
		idle(100);
		TextView batteryText = status().batteryText;
		assertEquals("40%", batteryText.getText().toString());
		// Charging shows the eat animation, screen off shows the sleep one, and "pet_time_modify"
		// adds one to the age.
		assertEquals("eat", shown(app.getPetview()));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(100);
		assertEquals("sleep", shown(app.getPetview()));
		app.sendBroadcast(new Intent("pet_time_modify"));
		idle(100);
		assertEquals(1, PetStatusManager.getInstance(app).loadStatus("pet_test").getAge());
		assertEquals(View.VISIBLE, chat().getVisibility()); // the eat request
	}

	@Test
	public void musicBarShowsWhileAnotherPlayerPlaysAndCloses() {
		start();
		View bar = app.mMusicView.getRootView();
		assertEquals(View.GONE, bar.getVisibility());
		shadowOf(app.getSystemService(android.media.AudioManager.class)).setIsMusicActive(true);
		idle(8000);
		assertEquals(View.VISIBLE, bar.getVisibility());
		app.mMusicView.playPauseButton.performClick();
		idle(100);
		bar.findViewById(id("pet_music_exit")).performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void ownMusicFromTheSideBarShowsTheBarWhoseNameFollowsTheTrackAndPausesAndCloses() throws Exception {
		MusicTest.setUpMediaStore(); // the device's songs
		MusicTest.addSong(app, "song0", 200);
		MusicTest.addSong(app, "song1", 200);
		PetStorage.saveState(app, 2, 0); // in order
		start();
		barItem(5).performClick(); // music_switcher
		idle(100);
		MusicPlayer player = MusicPlayer.getInstance(app);
		View bar = app.mMusicView.getRootView();
		TextView name = app.mMusicView.nameText;
		assertTrue(player.isPlaying());
		assertEquals(View.VISIBLE, bar.getVisibility());
		String first = name.getText().toString();
		assertTrue(first, first.matches("song[01]"));
		idle(1100); // the song ends and the next one plays
		assertEquals(first.equals("song0") ? "song1" : "song0", name.getText().toString());
		app.mMusicView.playPauseButton.performClick();
		assertFalse(player.isPlaying());
		app.mMusicView.playPauseButton.performClick();
		assertTrue(player.isPlaying());
		bar.findViewById(id("pet_music_exit")).performClick();
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(player.isPlaying());
	}

	@Test
	public void leftHandSettingPutsTheSideBarRightWhereTheDropFindsIt() {
		start("direction", true, "function_light", false, "function_clean", false, "function_tohome", false,
				"function_news", false, "function_weather", false, "music_switcher", false, "interaction_sleep", false,
				"interaction_wash", false);
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 20, 180, 260);
		idle(50);
		sleep(1100);
		touch(MotionEvent.ACTION_MOVE, 200, 700, 260);
		touch(MotionEvent.ACTION_MOVE, 400, 700, 260);
		touch(MotionEvent.ACTION_UP, 600, 700, 260);
		idle(500);
		// With the bar on the right, a drop at x = 700 is held at the right limit and runs the
		// share item.
		assertEquals(app.maxLengthX, app.params.x);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction()); // share, on the right-hand bar
	}

	@Test
	public void rotationRecomputesTheDragLimits() {
		start();
		int portraitX = app.maxLengthX;
		RuntimeEnvironment.setQualifiers("+land");
		app.onConfigurationChanged(app.getResources().getConfiguration()); // as the system tells the application
		// The new width must reach NumericConstants.screenWidth and widen the drag limits, so a
		// drag to x = 900 stops at the new limit.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, NumericConstants.screenWidth);
		assertTrue(app.maxLengthX > portraitX);
		touch(MotionEvent.ACTION_DOWN, 0, 160, 235);
		touch(MotionEvent.ACTION_MOVE, 20, 900, 235);
		assertEquals(app.maxLengthX, app.params.x);
	}

	/**
	 * Each category i gets two frames of width i + 1, which shown() maps back: "sleep", at index
	 * 3, has frames 4 pixels wide. The eat and wash scenes get one frame each, 20 pixels wide,
	 * wider than any category frame.
	 */
	static byte[] petZip() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < CATEGORIES.length; i++) {
			for (int f = 1; f <= 2; f++) {
				zip.putNextEntry(new ZipEntry(CATEGORIES[i] + "/" + f + ".png"));
				zip.write(png(i + 1));
			}
		}
		String[] scenes = { "eat", "wash" };
		for (String s : scenes) {
			zip.putNextEntry(new ZipEntry("anim_full_screen/" + s + "/scene.xml"));
			zip.write(("<scene width=\"480\" height=\"800\"><image id=\"" + s + "\" folder=\"sd_" + s
					+ "\" x=\"140\" y=\"300\" width=\"200\" height=\"200\" level=\"0\" /></scene>").getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("anim_full_screen/" + s + "/sd_" + s + "/1.png"));
			zip.write(png(20));
		}
		zip.close();
		return bytes.toByteArray();
	}

	/** an opaque PNG of the given width, 1 pixel high */
	static byte[] png(int width) throws IOException {
		// The PNG signature comes first. IHDR then holds the width, height 1, bit depth 8, colour
		// type 2 (RGB), and zero compression, filter and interlace methods.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		new DataOutputStream(header).writeInt(width);
		new DataOutputStream(header).writeInt(1);
		header.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DeflaterOutputStream deflate = new DeflaterOutputStream(data);
		// The single row is one filter-type byte plus 3 bytes per RGB pixel, all zero, which makes
		// a black row. Width 3 gives 10 bytes.
		deflate.write(new byte[1 + 3 * width]);
		deflate.close();
		chunk(out, "IDAT", data.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/**
	 * A PNG chunk is its length, type and data, then a CRC-32 over the type and data but not the
	 * length.
	 */
	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		// writeBytes keeps only the low byte of each char, which is enough for the ASCII chunk
		// types.
		d.writeBytes(type);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		// The cast keeps the 32 low bits of the CRC, which writeInt writes big-endian.
		d.writeInt((int) crc.getValue());
	}
}
