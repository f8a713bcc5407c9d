package com.fentalix.pet.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.pet.activity.NewsClassify;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.guide.ChatReplyManager;
import com.fentalix.pet.speech.JokeSpeechProvider;
import com.fentalix.pet.speech.NewsSpeechProvider;
import com.fentalix.pet.speech.SpeechManager;
import com.fentalix.pet.status.PetMessageMonitor;
import com.fentalix.stub.news.NewsServer;
import com.fentalix.tool.constants.ChatPetKeys;
import com.iflytek.speech.SpeechUtility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** The chat bubble (guide, jokes, news, next/look/classify/close, link) and the news feed with its cache. */
@RunWith(RobolectricTestRunner.class)
public class ChatBubbleTest {
	private static final File FEEDS = new File("stubs/com/fentalix/stub/news/data");
	private NewsServer server;
	private ViewManager app;
	private String hostNewsUrl;

	@Before
	public void setUp() throws Exception {
		DeskPetLauncher.startHost();
		// The URL is always read back from the server, never built from a port number.
		server = new NewsServer(0, FEEDS);
		server.start();
		// Kept so that tearDown can restore it once this test's server is gone.
		hostNewsUrl = System.getProperty("deskpet.news.url");
		System.setProperty("deskpet.news.url", server.getUrl());
		// no "语音+" engine: a single tap opens the bubble instead of speaking a joke
		System.setProperty(SpeechUtility.PROPERTY_INSTALLED, "false");
		app = (ViewManager) RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		System.clearProperty(SpeechUtility.PROPERTY_INSTALLED);
		// back to the launcher's closed local port: a later download never goes to the real host
		System.setProperty("deskpet.news.url", hostNewsUrl);
		if (server != null) {
			server.stop();
		}
	}

	/** A pet adopted as CreatePetActivity does it, then the home screen, which starts the desk pet. */
	private void startPetHome() throws Exception {
		String key = app.getAssets().list("pets")[0];
		DeskPetLauncher.adoptPet(key);
		Robolectric.buildActivity(PetHomeActivity.class).setup();
		idle(500);
		assertEquals("showing", app.isPetShowing());
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A single tap on the desk pet: the pet's gesture detector confirms it to ViewManager. */
	private void tapPet() {
		long t = SystemClock.uptimeMillis();
		app.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(100);
	}

	private View bubble() {
		return ((PetChatView) ReflectionHelpers.getField(app, "mPetChatView")).getChatView();
	}

	private View chat(String id) {
		return bubble().findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
	}

	private boolean bubbleShown() {
		return bubble().getVisibility() == View.VISIBLE;
	}

	private String text() {
		return ((TextView) chat("layout_pet_chat_content")).getText().toString();
	}

	private boolean buttonsShown() {
		return chat("layout_pet_chat_next").getVisibility() == View.VISIBLE
				&& chat("layout_pet_chat_look").getVisibility() == View.VISIBLE
				&& chat("layout_pet_chat_classify").getVisibility() == View.VISIBLE;
	}

	/** Waits for the news download threads, then lets the main looper run. */
	private void awaitNews() throws InterruptedException {
		// Only threads alive at this snapshot are joined, each for at most 10 s. A download
		// started after it is not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("UpdateNews".equals(t.getName())) {
				t.join(10000);
			}
		}
		idle(100);
	}

	/** the titles of a feed file of the news stand-in, as the bubble shows them (the "(…)" suffix cut off) */
	private static String title(String feed, int n) throws Exception {
		List<String> lines = Files.readAllLines(new File(FEEDS, feed + ".txt").toPath(), StandardCharsets.UTF_8);
		String t = lines.get(n + 1).split("\t")[0];
		// Only the part from the last '(' on is dropped, so "A(b)(c)" leaves "A(b)". A title with
		// no '(' is kept whole.
		return t.lastIndexOf('(') == -1 ? t : t.substring(0, t.lastIndexOf('('));
	}

	private List<String> jokes() throws Exception {
		InputStream in = app.getAssets().open("speech/joke");
		List<String> list = java.util.Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"));
		in.close();
		return list;
	}

	@Test
	public void newUserSeesGuideThenNewsMovesNextAndBackOpensLinkAndCloses() throws Exception {
		startPetHome();
		// Without the "guide_chatView" preference, the first three taps all show the guide. The
		// other tests set it to 4 so that the first tap shows news.
		for (int i = 0; i < 3; i++) {
			tapPet();
			assertTrue(bubbleShown());
			assertTrue(text(), text().startsWith("1,长按宠物"));
			assertFalse(buttonsShown());
			chat("layout_chat_close").performClick();
			assertFalse(bubbleShown());
		}
		awaitNews();
		tapPet();
		assertEquals(title("news/marquee/ddt", 0), text());
		assertTrue(buttonsShown());
		chat("layout_pet_chat_next").performClick();
		assertEquals(title("news/marquee/ddt", 1), text());
		chat("layout_pet_chat_look").performClick();
		assertEquals(title("news/marquee/ddt", 0), text());

		chat("layout_pet_chat_content").performClick();
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// Tapping the content opens the item's link, built from the server URL, the feed path and
		// item index 0.
		assertEquals(server.getUrl() + "/article/news/marquee/ddt/0.html", link.getDataString());
		assertFalse(bubbleShown());
		// a second tap on the pet closes an open bubble
		tapPet();
		assertTrue(bubbleShown());
		tapPet();
		assertFalse(bubbleShown());
	}

	@Test
	public void timedPushShowsJokesInTurnAndNews() throws Exception {
		app.getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("guide_chatView", 4).commit();
		startPetHome();
		awaitNews();
		// the producer started with the bubble pushes by itself (its 30 s wait cut short)
		PetMessageMonitor monitor = PetMessageMonitor.getInstance(app);
		// Shortens the producer's wait. The interrupt below wakes it from the wait it is already
		// in.
		ReflectionHelpers.callInstanceMethod(monitor, "setSleepInterval", ClassParameter.from(long.class, 50L));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("MsgProduce".equals(t.getName())) {
				t.interrupt();
			}
		}
		// The producer runs on its own thread, so real time has to pass as well as looper time: up
		// to about 1 s of sleeps.
		for (int i = 0; i < 50 && !bubbleShown(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		assertTrue(bubbleShown());
		// each push picks a joke or a news item; jokes come in the file's order
		List<String> jokes = jokes();
		int lastJoke = -1;
		boolean news = false;
		// Runs at least 10 and at most 60 pushes, and stops once both a joke and a news item have
		// been seen.
		for (int i = 0; i < 60 && (lastJoke < 0 || !news || i < 10); i++) {
			chat("layout_chat_close").performClick();
			app.sendBroadcast(new Intent(ChatPetKeys.chatMsgSendKey));
			idle(50);
			assertTrue(bubbleShown());
			int joke = jokes.indexOf(text());
			if (joke >= 0) {
				assertFalse(buttonsShown());
				if (lastJoke >= 0) {
					// Jokes wrap around: with 5 lines, index 4 is followed by 0.
					assertEquals((lastJoke + 1) % jokes.size(), joke);
				}
				lastJoke = joke;
			} else {
				// A non-joke counts as news only if it has text and all three buttons are shown.
				news |= text().length() > 0 && buttonsShown();
			}
		}
		assertTrue(lastJoke >= 0);
		assertTrue(news);
		// the joke provider is asked for by its type
		assertTrue(ChatReplyManager.getInstance(app).getResponder(0) instanceof JokeSpeechProvider);
		assertTrue(SpeechManager.getInstance(app).getProvider(0) instanceof JokeSpeechProvider);
	}

	@Test
	public void classifyPicksCategoryWhoseNewsTheBubbleShows() throws Exception {
		app.getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("guide_chatView", 4).commit();
		startPetHome();
		awaitNews();
		tapPet();
		chat("layout_pet_chat_classify").performClick();
		// The bubble closes, and NewsClassify is started from the application context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertFalse(bubbleShown());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsClassify.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		Activity classify = Robolectric.buildActivity(NewsClassify.class, intent).setup().get();
		classify.findViewById(app.getResources().getIdentifier("classify_child_tiyu", "id", app.getPackageName()))
				.performClick();
		assertTrue(classify.isFinishing());
		assertTrue(bubbleShown());
		awaitNews();
		// Once its download finishes, the chosen category replaces the feed cached in the file
		// "news".
		String cached = new String(Files.readAllBytes(app.getFileStreamPath("news").toPath()), StandardCharsets.UTF_8);
		assertTrue(cached.contains(title("roll/sports/hot_roll", 0)));
		chat("layout_pet_chat_next").performClick();
		assertEquals(title("roll/sports/hot_roll", 1), text());
	}

	private static void writeFeed(File file, String title, long modified) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(("<rss version=\"2.0\"><channel><item><title>" + title
				+ "(图)</title><link>http://x/1</link></item></channel></rss>").getBytes(StandardCharsets.UTF_8));
		out.close();
		// The test relies on this timestamp for the cache's age, so it fails if the timestamp
		// cannot be set.
		assertTrue(file.setLastModified(modified));
	}

	@Test
	public void newsCacheServesForADayThenRefreshesAndFallsBackWhenTheServerIsDown() throws Exception {
		File cache = app.getFileStreamPath("news");
		// a cache younger than a day is read without asking the server
		writeFeed(cache, "缓存新闻", System.currentTimeMillis() - 3600000L);
		assertEquals("缓存新闻", new NewsSpeechProvider(app).nextNews().getContent());
		// an older one is fetched again
		writeFeed(cache, "昨天的新闻", System.currentTimeMillis() - 2 * 86400000L);
		NewsSpeechProvider provider = new NewsSpeechProvider(app);
		awaitNews();
		assertEquals(title("news/marquee/ddt", 0), provider.nextNews().getContent());
		// The refetch rewrote the cache, so its modification time falls within the last minute.
		assertTrue(System.currentTimeMillis() - cache.lastModified() < 60000L);
		// server down and nothing cached: the bubble says the news is loading, without buttons
		server.stop();
		// Nulled so that tearDown does not stop the server a second time.
		server = null;
		assertTrue(cache.delete());
		// With no cache and no server there is no item yet, so nextNews returns null.
		assertNull("no news to move to yet", new NewsSpeechProvider(app).nextNews());
		app.getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("guide_chatView", 4).commit();
		startPetHome();
		awaitNews();
		tapPet();
		assertTrue(text(), text().startsWith("新闻加载中..."));
		assertFalse(buttonsShown());
	}
}
