package com.fentalix.pet.jarTools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.music.player.MusicPlayer;
import com.fentalix.music.player.MusicTest;
import com.fentalix.pet.activity.MscActivity;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.stub.usewords.UseWordsServer;
import com.fentalix.settings.SettingsPrefs;
import com.fentalix.utils.sys.CameraUtil;
import com.sun.net.httpserver.HttpServer;
import com.taltarex.activity.SettingsSoundActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	ViewManager app;
	HttpServer server;
	File serverData;
	String hostNewsUrl;

	@Before
	public void adoptPet() throws Exception {
		DeskPetLauncher.startHost();
		// Kept for tearDown, because startServer points this property at its own server.
		hostNewsUrl = System.getProperty("deskpet.news.url");
		// Static, so reset before each test.
		com.fentalix.speech.SpeechConstants.musicPlayerActive = false;
		app = (ViewManager) RuntimeEnvironment.getApplication();
		// as CreatePetActivity adopts the pet, and PetHomeActivity.onCreate loads the kept words
		DeskPetLauncher.adoptPet(app.getAssets().list("pets")[0]);
		// Defaults to "/" when no words are kept. The first heard words are appended to it, giving
		// "//" plus the words.
		PetConfig.useWords = app.getSharedPreferences("guide", Context.MODE_PRIVATE).getString("usewords", "/");
	}

	@After
	public void tearDown() {
		// Every speech property a test may set is cleared so none carries into the next test.
		for (String p : new String[] { "heard", "focus", "name", "answer", "installed" }) {
			System.clearProperty("deskpet.speech." + p);
		}
		System.clearProperty("deskpet.usewords.url");
		System.clearProperty("deskpet.voicepack.url");
		System.setProperty("deskpet.news.url", hostNewsUrl); // the launcher's closed local port
		if (server != null) {
			server.stop(0);
		}
	}

	void startServer() throws Exception {
		serverData = Files.createTempDirectory("usewords").toFile();
		server = UseWordsServer.start(0, serverData);
		// All three URLs point at the one server on its free port.
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("deskpet.usewords.url", base + "getPetContent.html");
		System.setProperty("deskpet.voicepack.url", base + "s");
		System.setProperty("deskpet.news.url", base + "news");
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The user long-presses the pet and says the words (null: says nothing). */
	MscActivity say(String heard) {
		if (heard != null) {
			System.setProperty("deskpet.speech.heard", heard);
		} else {
			// With the property cleared, the speech step hears nothing.
			System.clearProperty("deskpet.speech.heard");
		}
		app.onLongPress(null);
		// The long press must start MscActivity. The activity is built from the intent it sent.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MscActivity.class.getName(), next.getComponent().getClassName());
		MscActivity activity = Robolectric.buildActivity(MscActivity.class, next).setup().get();
		// 200 ms of main-looper time lets the heard words and the spoken answer arrive.
		idle(200);
		return activity;
	}

	static String spoken() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SpeechSynthesizer");
		// The last line logged under this tag, or an empty string if nothing was spoken.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	boolean sent(String function) {
		// Matches any broadcast sent since the app started, not only the latest.
		return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.fentalix.pet.dowhat.animend"
				.equals(i.getAction()) && function.equals(i.getStringExtra("function")));
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			// 100 turns of 100 ms, so it fails after 10 s.
			assertTrue("waited 10 s", i < 100);
			Thread.sleep(100);
			idle(100);
		}
	}

	@Test
	public void voiceChatAnswersQuestionsAndRunsKeywordFunctions() throws Exception {
		startServer();
		app.startPet(PetConfig.currentPetName);
		MscActivity activity = say("你叫什么名字？");
		// Each logged line starts with a role prefix, so only the end is compared.
		assertTrue(spoken(), spoken().endsWith(": 我叫欢欢"));
		assertTrue("the screen ends with the answer", activity.isFinishing());

		say("你今年多大了？");
		// The age is matched as any number.
		assertTrue(spoken(), spoken().matches(".*: 我今年\\d+岁啦"));
		say("你是男的还是女的？");
		assertTrue(spoken(), spoken().endsWith(": 人家木有小鸡鸡啦"));

		say("打开手电筒");
		assertTrue(sent("function_light"));
		assertTrue("the torch is on", CameraUtil.isFlashOn());

		MusicTest.setUpMediaStore();
		MusicTest.addSong(app, "小苹果", 200);
		say("唱首歌");
		assertTrue(MusicPlayer.getInstance(app).isPlaying());

		// This property supplies the chat answer for words that match no keyword.
		System.setProperty("deskpet.speech.answer", "我也很开心");
		say("今天真开心");
		assertTrue(spoken(), spoken().endsWith(": 我也很开心"));

		say(null);
		assertTrue(spoken(), spoken().endsWith(": 主人，我听不到你在说什么！"));
	}

	@Test
	public void voiceSongByTitleAndUnknownSong() throws Exception {
		MusicTest.setUpMediaStore();
		MusicTest.addSong(app, "小苹果", 200);
		System.setProperty("deskpet.speech.focus", "music");
		System.setProperty("deskpet.speech.name", "小苹果");
		say("播放小苹果");
		assertTrue(MusicPlayer.getInstance(app).isPlaying());
		System.setProperty("deskpet.speech.name", "没有的歌");
		say("播放没有的歌");
		assertTrue(spoken(), spoken().endsWith(": 没有这首歌呢，换一首吧，我只会主人您手机中有的歌"));
	}

	@Test
	public void heardWordsAreKeptAndSentPastFiftyCharacters() throws Exception {
		startServer();
		SharedPreferences guide = app.getSharedPreferences("guide", Context.MODE_PRIVATE);
		say("我们一起玩吧");
		// Short words are only kept in the preferences. Nothing is sent below fifty characters.
		assertEquals("//我们一起玩吧", guide.getString("usewords", null));
		assertFalse(new File(serverData, "usewords.txt").exists());

		String longWords = "小宠物你每天都在桌面上陪着我工作学习真是辛苦你了今天晚上我们一起去公园散步好不好呀我请你吃冰淇淋";
		say(longWords);
		File stored = new File(serverData, "usewords.txt");
		// The upload runs in the background, so the test waits until the server writes the file.
		waitFor(() -> stored.exists());
		String line = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8);
		// The line ends with a tab, then all the kept words joined by "/", then a newline.
		assertTrue(line, line.endsWith("\t//我们一起玩吧/" + longWords + "\n"));
		// After sending, the flag is false and the kept words are cleared.
		assertFalse(guide.getBoolean("guide_up_useword", true));
		assertNull(PetConfig.useWords);
	}

	@Test
	public void dictationIsRepeatedByThePet() {
		System.setProperty("deskpet.speech.heard", "小宠物跟我说你好");
		app.getVoiceHelper().startDictation();
		idle(200);
		assertTrue(spoken(), spoken().endsWith(": 小宠物跟我说你好"));
	}

	@Test
	public void noSpeechEngineOffersTheVoicePack() throws Exception {
		startServer();
		// The voice pack download fetches the file served at /s.
		Files.write(new File(serverData, "s").toPath(), "apk".getBytes());
		System.setProperty("deskpet.speech.installed", "false");

		MscActivity activity = say("你好");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.findViewById(ResourceUtil.getViewId(app, "view_pet_msc")).performClick();
		assertTrue("the close button ends the screen", activity.isFinishing());

		activity = say("你好");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(200);
		assertTrue(activity.isFinishing());
		// The negative button ends the screen without starting a download.
		assertFalse(PetConfig.voicePackDownloading);

		activity = say("你好");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(200);
		assertTrue(activity.isFinishing());
		assertTrue(PetConfig.voicePackDownloading);
		Intent[] install = new Intent[1];
		// The installer intent is started only after the download. The array carries it out of the
		// lambda.
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file handed to the installer holds the bytes the server served.
		assertEquals("apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
	}

	@Test
	public void ttsUsesTheRoleChosenInSoundSettings() {
		Robolectric.buildActivity(SettingsSoundActivity.class).setup();
		SettingsPrefs prefs = SettingsPrefs.getInstance(app);
		prefs.putInt("setting_soundclass_switcher", 2);
		prefs.sendRefresh("setting_soundclass_switcher");
		idle(100);
		app.getVoiceHelper().speakText("你好");
		idle(100);
		// Switcher value 2 selects the role at index 2 of this array.
		String role = app.getResources().getStringArray(ResourceUtil.getArrayId(app, "preference_values_tts_role"))[2];
		assertEquals("speak [" + role + "]: 你好", spoken());
	}

	@Test
	public void missingVoiceClipIsCopiedFromAssetsThenPlayed() throws Exception {
		String clip = app.getString(ResourceUtil.getStringId(app, "voice_welcome"));
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "DeskPet/voice/" + clip);
		// the host's player fails on the missing file, as Android's does
		app.playVoice(clip);
		// Copying runs in the background. Waiting for isCopying to clear ensures the file is
		// complete before the bytes are compared.
		waitFor(() -> file.exists() && !PetConfig.isCopying);
		InputStream asset = app.getAssets().open("voice/" + clip);
		assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(file.toPath()));

		app.playVoice(clip);
		// Private fields read by reflection. Renaming mPetVoicePlayer or player breaks this test.
		Object player = ReflectionHelpers.getField(app, "mPetVoicePlayer");
		MediaPlayer mp = ReflectionHelpers.getField(player, "player");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
	}
}
