/*
 * Queries the device's external audio MediaStore. The static lookup maps a title to a file path.
 * loadSongs builds a list of SongInfo entries (path, title, artist) for tracks over a minute long,
 * stores it in the songs field and returns it.
 */
package com.fentalix.music.player;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class MusicLibrary {
	private ArrayList songs;

	/**
	 * Selects only the DATA column for rows whose title equals the argument exactly. If several
	 * rows match, the loop overwrites path each time, so the last row's path is returned. Returns
	 * null for a null or empty title or when nothing matches.
	 */
	public static String findPathByTitle(Context context, String title) {
		String path = null;

		if (title == null || title.equals("")) {
			return null;
		}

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

		return path;
	}

	public final ArrayList loadSongs(Context context) {
		// A new list is made on each call, so a list returned earlier is not refilled.
		songs = new ArrayList();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				null, null, null);

		// A null cursor or an empty result gives an empty list, not null.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final SongInfo songInfo = new SongInfo();

				songInfo.setPath(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.DATA)));
				songInfo.setTitle(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE)));
				songInfo.setArtist(cursor.getString(cursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
				// only songs longer than one minute
				if ((cursor.getLong(cursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000L) > 60L) {
					// Integer division drops the fraction: 60,999 ms gives 60 and is skipped,
					// while 61,000 ms gives 61 and is kept.
					songs.add(songInfo);
				}
				cursor.moveToNext();
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return songs;
	}
}
