/*
 * Plays local music through one MediaPlayer kept by a process-wide singleton, over a playlist
 * reloaded from MusicLibrary. The first play, toggle or playByTitle creates the player, registers
 * a PhoneCallListener and, for play, picks a random starting track and reads the mode from
 * PetStorage. Later calls reuse the player through reset, setDataSource and prepare. When a track
 * ends, selectNextSong picks the next index by mode and PetStorage saves the mode and index. State
 * changes are announced with broadcasts carrying the fixed action strings below.
 */
package com.fentalix.music.player;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.fentalix.speech.SpeechConstants;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public final class MusicPlayer implements MediaPlayer.OnCompletionListener {
	/**
	 * musicNameAction is sent when a track change starts playing, playStatusAction on start and
	 * pause, playModeAction on mode changes, and playBeginAction on start.
	 */
	private static String musicNameAction = "com.fentalix.tools.music.CHANGE_MUSIC_NAME";
	private static String playStatusAction = "com.fentalix.tools.music.CHANGE_PLAY_STATUS";
	private static String playModeAction = "com.fentalix.tools.music.CHANGE_PLAY_MODE";
	private static String playBeginAction = "com.fentalix.tools.music.CHANGE_PLAY_BEGIN";

	/**
	 * Created on the first getInstance call. release sets it back to null, so a later call builds
	 * a new player.
	 */
	private static MusicPlayer instance;

	private MusicLibrary library;
	private MediaPlayer mediaPlayer;
	private ArrayList playlist;
	/**
	 * Set from whether the last loaded playlist is non-empty, and cleared when a MediaPlayer
	 * cannot be created or prepared. start and pause both require it.
	 */
	private boolean ready = false;
	/**
	 * Position of currentSong in playlist; saved together with mode through PetStorage.saveState.
	 */
	private int index;
	/**
	 * Play mode read from PetStorage; cycleMode keeps it in the range 0 to 2.
	 */
	private int mode;
	private Context context;
	private SongInfo currentSong;
	/**
	 * Set by PhoneCallListener when a call interrupts music that was playing, so that only
	 * playback it paused is resumed after the call.
	 */
	boolean pausedByCall = false;

	private MusicPlayer(Context context) {
		// Keeps the application context, so the long-lived singleton does not hold the caller's
		// context.
		this.context = context.getApplicationContext();
		library = new MusicLibrary();
	}

	public static MusicPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPlayer(context);
		}
		return instance;
	}

	private void setMode(int mode) {
		this.mode = mode;

		Intent intent = new Intent();
		intent.setAction(playModeAction);
		context.sendBroadcast(intent);
	}

	private void broadcast(String action, String text) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (text != null) {
			intent.putExtra("no_music", text);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Dispatches a full press, down and then up, of the media stop key through AudioManager to
	 * whichever app handles media keys.
	 */
	public static void sendMediaStop(Context context) {
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_STOP);

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.dispatchMediaKeyEvent(keyEvent);
		audioManager.dispatchMediaKeyEvent(KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
	}

	/**
	 * Broadcasts only the key-down event, wrapped in an ACTION_MEDIA_BUTTON intent.
	 */
	private static void sendMediaNext(Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_NEXT);

		intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		context.sendBroadcast(intent);
	}

	private static void sendMediaPrevious(Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_MEDIA_PREVIOUS);

		intent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
		context.sendBroadcast(intent);
	}

	/**
	 * Prepares playback without starting it. With an existing player it advances to the next
	 * track; otherwise it builds a player on a random track, as play does.
	 */
	private void initPlayer() {
		playlist = library.loadSongs(context);

		if (playlist.size() > 0) {
			ready = true;
		} else {
			ready = false;
		}

		if (ready) {
			if (mediaPlayer != null) {
				if (ready) {
					selectNextSong();
					try {
						mediaPlayer.reset();
						mediaPlayer.setDataSource(currentSong.getPath());
						mediaPlayer.prepare();
						PetStorage.saveState(context, mode, index);
					} catch (Exception e) {
						mediaPlayer.release();
						mediaPlayer = null;
						e.printStackTrace();
					}
				}
			} else {
				mode = PetStorage.getMode(context);
				index = new Random().nextInt(playlist.size());

				if (playlist.size() <= index) {
					index = 0;
				}

				currentSong = (SongInfo) playlist.get(index);
				ready = true;
				if (currentSong != null) {
					// MediaPlayer.create returns an already prepared player, or null on failure,
					// and null clears ready.
					mediaPlayer = MediaPlayer.create(context,
							Uri.parse(currentSong.getPath()));
				}

				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(this);
				} else {
					ready = false;
				}

				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Lets incoming or active calls pause the music and lets the idle state resume it.
				tm.listen(new PhoneCallListener(this),
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}

	/**
	 * Advances, starts at once, announces the new title and persists the state. On any failure the
	 * player is released and set to null, so a later play() creates a new one.
	 */
	private void playNext() {
		if (ready) {
			selectNextSong();
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(currentSong.getPath());
				mediaPlayer.prepare();
				mediaPlayer.start();

				Intent intent = new Intent();
				intent.setAction(musicNameAction);
				context.sendBroadcast(intent);

				PetStorage.saveState(context, mode, index);
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as playNext without starting or broadcasting; play() calls start() afterwards.
	 */
	private void prepareNext() {
		if (ready) {
			selectNextSong();
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(currentSong.getPath());
				mediaPlayer.prepare();
				PetStorage.saveState(context, mode, index);
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
				e.printStackTrace();

			}
		}
	}

	private void cycleMode() {
		// Steps through 0, 1, 2 and wraps, so 2 becomes 0.
		mode = (++mode) % 3;

		Intent intent = new Intent();
		intent.setAction(playModeAction);
		context.sendBroadcast(intent);
	}

	private int getMode() {
		return mode;
	}

	private int getPlaylistSize() {
		return playlist.size();
	}

	// mode 0: random, mode 1: repeat current song, otherwise: in order
	private void selectNextSong() {
		// Repeat mode (1) keeps the index. Random mode can pick the same index again. In order
		// with 5 songs, index 4 wraps to 0.
		if (mode != 1) {
			if (mode == 0) {
				index = new Random().nextInt(playlist.size());
			} else {
				if (index == playlist.size() - 1) {
					index = 0;
				} else {
					index++;
				}
			}
		}

		// Assumes a non-empty playlist; each caller checks ready first.
		currentSong = (SongInfo) playlist.get(index);
	}

	/**
	 * Reloads the library on every call, so newly added tracks are picked up. With an existing
	 * player it moves to the next track by mode instead of resuming the current one.
	 */
	public final void play() {
		playlist = library.loadSongs(context);
		if (playlist.size() > 0) {
			ready = true;
		} else {
			ready = false;
		}

		if (ready) {
			if (mediaPlayer != null) {
				prepareNext();
			} else {
				mode = PetStorage.getMode(context);

				index = new Random().nextInt(playlist.size());

				if (playlist.size() <= index) {
					index = 0;
				}
				
				currentSong = (SongInfo) playlist.get(index);

				ready = true;
				if (currentSong != null) {
					mediaPlayer = MediaPlayer.create(context,
							Uri.parse(currentSong.getPath()));
				}

				if (mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(this);
				} else {
					ready = false;
				}

				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				tm.listen(new PhoneCallListener(this),
						PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

		start();

		TCAgent.onEvent(context, "音乐播放---播放音乐");
	}

	/**
	 * Finds the path the same way as MusicLibrary.findPathByTitle, taking the last match.
	 * currentSong is replaced by a SongInfo holding only the title. Returns false when no track
	 * matches or the player is not ready after preparation.
	 */
	public final boolean playByTitle(String title) {
		String path = null;

		boolean ret = true;

		currentSong = new SongInfo();

		if (title != null && !title.equals("")) {
			final String[] PROJECTION = new String[] {
					MediaStore.Audio.Media.DATA,
			};

			final String[] SELECTION_ARGS = new String[] {
				title
			};

			Cursor cursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
					"title=?", SELECTION_ARGS, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					path = cursor.getString(0);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}

		if (path != null) {
			currentSong.setTitle(title);
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				try {
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					ready = false;
				} catch (IllegalStateException e) {
					ready = false;
				} catch (IOException io) {
					ready = false;
				}
			} else {
				mediaPlayer = MediaPlayer.create(context,
						Uri.parse(path));

				if (mediaPlayer != null) {
					// A player created here ends tracks through PlaybackEndListener, which only
					// clears the active flag, so playback does not move on to another track.
					mediaPlayer.setOnCompletionListener(new PlaybackEndListener(this));
				}
				ready = true;
				if (mediaPlayer == null) {
					ready = false;
				}
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				tm.listen(new PhoneCallListener(this),
						PhoneStateListener.LISTEN_CALL_STATE);
			}
			start();
			// 播放器没能准备好时报告失败
			ret = ready;

			TCAgent.onEvent(context, "音乐播放---指定歌曲名播放");
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Acts only when a player exists, is ready and is not already playing. It marks music active
	 * for the speech code and sends both the status and the begin broadcasts.
	 */
	public final void start() {
		if (mediaPlayer != null && ready && (!isPlaying())) {
			SpeechConstants.musicPlayerActive = true;
			mediaPlayer.start();

			Intent intent = new Intent();
			intent.setAction(playStatusAction);
			context.sendBroadcast(intent);

			intent = new Intent();
			intent.setAction(playBeginAction);
			context.sendBroadcast(intent);
		}
	}

	public final void pause() {
		if (ready && isPlaying()) {
			SpeechConstants.musicPlayerActive = false;
			mediaPlayer.pause();

			Intent intent = new Intent();
			intent.setAction(playStatusAction);
			context.sendBroadcast(intent);

		}
	}

	// 播放中则暂停，暂停中则继续，还没有播放器时随机播放本地音乐
	public final void toggle() {
		if (isPlaying()) {
			pause();
		} else if (mediaPlayer != null && ready) {
			start();
		} else {
			play();
		}
	}

	/**
	 * Frees the player and clears the singleton, so the next getInstance starts over.
	 */
	private void release() {
		if (mediaPlayer != null) {
			SpeechConstants.musicPlayerActive = false;
			mediaPlayer.release();
		}
		instance = null;
	}

	private void reloadPlaylist() {
		playlist = library.loadSongs(context);

		if (playlist.size() > 0) {
			ready = true;
		} else {
			ready = false;
		}
	}

	public final SongInfo getCurrentSong() {
		return currentSong;
	}

	public final boolean isPlaying() {
		// A missing player counts as not playing.
		return mediaPlayer == null ? false : mediaPlayer.isPlaying();
	}

	@Override
	public final void finalize() {
		if (playlist != null) {
			playlist.clear();
		}
		playlist = null;
	}

	/**
	 * Same steps as playNext, run by the player each time a track finishes.
	 */
	@Override
	public final void  onCompletion(MediaPlayer mp) {
		if (ready) {
			selectNextSong();
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(currentSong.getPath());
				mediaPlayer.prepare();
				mediaPlayer.start();

				Intent intent = new Intent();
				intent.setAction(musicNameAction);
				context.sendBroadcast(intent);

				PetStorage.saveState(context, mode, index);
			} catch (Exception e) {
				mediaPlayer.release();
				mediaPlayer = null;
				e.printStackTrace();
			}
		}
	}
}
