package com.fentalix.music.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.pet.functionBean.MusicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Songs come from a MediaStore provider registered by the test. Playback is checked through the
 * MusicPlayer singleton.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	/** The device's MediaStore audio table: rows as the media scanner writes them, filtered by "column=?". */
	public static class MediaProvider extends ContentProvider {
		static final String[] COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * The selection must be a single "column=?" clause, and args[0] is its value.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A null projection returns every column in COLUMNS.
			String[] columns = projection == null ? COLUMNS : projection;
			MatrixCursor cursor = new MatrixCursor(columns);
			for (ContentValues row : rows) {
				// Every row must hold the selected column; a row without it makes getAsString
				// return null and equals throw.
				if (selection == null || row.getAsString(selection.replace("=?", "").trim()).equals(args[0])) {
					Object[] values = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						values[i] = row.get(columns[i]);
					}
					cursor.addRow(values);
				}
			}
			// Every cursor handed out is kept, so a test can check that the app closed all of
			// them.
			cursors.add(cursor);
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// _ID is the 1-based insertion order, and the returned URI ends in the same number.
			values.put(MediaStore.Audio.Media._ID, rows.size() + 1);
			rows.add(values);
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static MediaProvider mediaStore;

	/** The device's MediaStore, empty. */
	public static void setUpMediaStore() {
		// The provider is registered under the "media" authority, so MediaStore URIs the app
		// queries reach it.
		mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** Puts a song file on the device and, as the media scanner does, its row in the MediaStore; returns its path. */
	public static String addSong(Context context, String title, long seconds) throws Exception {
		// The song file is created empty; only its path is recorded in the row.
		File file = new File(context.getExternalFilesDir(null), title + ".mp3");
		new FileOutputStream(file).close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Audio.Media.DATA, file.getPath());
		values.put(MediaStore.Audio.Media.TITLE, title);
		values.put(MediaStore.Audio.Media.ARTIST, "artist");
		// DURATION is in milliseconds, so 200 s is stored as 200000.
		values.put(MediaStore.Audio.Media.DURATION, seconds * 1000);
		mediaStore.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		return file.getPath();
	}

	Context app;
	List<String> songs = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		DeskPetLauncher.startHost();
		app = RuntimeEnvironment.getApplication();
		setUpMediaStore();
		// The 30 s "ringtone" is left out of songs. The checks that the playing path is in songs
		// expect it never to be played.
		addSong(app, "ringtone", 30);
		for (String title : new String[] { "song0", "song1", "song2" }) {
			songs.add(addSong(app, title, 200));
		}
	}

	static String playing(MusicPlayer player) {
		return ReflectionHelpers.getField(player.getCurrentSong(), "path");
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void musicBarPlaysRandomLocalSongAndToggles() {
		MusicBean bean = new MusicBean(app);
		bean.onBaseClick();
		MusicPlayer player = MusicPlayer.getInstance(app);
		assertTrue(player.isPlaying());
		String song = playing(player);
		assertTrue(song, songs.contains(song));
		assertTrue("the song list's cursor is closed", mediaStore.cursors.stream().allMatch(Cursor::isClosed));
		assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.fentalix.tools.music.CHANGE_PLAY_BEGIN".equals(i.getAction())));

		bean.onBaseClick();
		assertFalse(player.isPlaying());
		bean.onBaseClick();
		assertTrue(player.isPlaying());
		assertEquals("a paused song resumes", song, playing(player));
	}

	@Test
	public void nextSongOnCompletionFollowsSavedMode() {
		PetStorage.saveState(app, 2, 0);
		MusicPlayer player = MusicPlayer.getInstance(app);
		player.play();
		int first = songs.indexOf(playing(player));
		idle(1100);
		assertTrue(player.isPlaying());
		// The index wraps after the last of the three songs: if first is 2, the next is 0.
		assertEquals("in order", songs.get((first + 1) % 3), playing(player));
		// currentMusicId holds the index of the playing song in the three-song list.
		assertEquals((first + 1) % 3, app.getSharedPreferences("musicInformation", Context.MODE_PRIVATE).getInt("currentMusicId", -1));
		assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().stream()
				.anyMatch(i -> "com.fentalix.tools.music.CHANGE_MUSIC_NAME".equals(i.getAction())));

		// The mode is set directly on the player, without going through storage.
		ReflectionHelpers.setField(player, "mode", 1);
		String current = playing(player);
		idle(1100);
		assertEquals("repeat one", current, playing(player));
	}

	@Test
	public void playByTitleAndPauseDuringCall() {
		MusicPlayer player = MusicPlayer.getInstance(app);
		assertFalse(player.playByTitle("no such song"));
		assertFalse(player.isPlaying());
		assertTrue(player.playByTitle("song2"));
		assertTrue(player.isPlaying());

		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A change of call state reaches the player only after the looper runs, hence the 10 ms
		// idles.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(10);
		assertFalse("paused while ringing", player.isPlaying());
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(10);
		assertTrue("resumed after the call", player.isPlaying());

		// A song picked by title is not followed by another when it ends.
		idle(1100);
		assertFalse("a song picked by title plays once", player.isPlaying());
	}
}
