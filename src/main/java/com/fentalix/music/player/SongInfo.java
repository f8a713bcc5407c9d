/*
 * Holder for one track's title, file path and artist, filled by MusicLibrary from MediaStore
 * columns; getPath is package-private.
 */
package com.fentalix.music.player;

public final class SongInfo {
    private String title;
    private String path;
    private String artist;

    private String getArtist() {
        return artist;
    }

	final String getPath() {
        return path;
    }

	public final void setPath(String path) {
        this.path = path;
    }

	public final String getTitle() {
        return title;
    }

	public final void setTitle(String title) {
        this.title = title;
    }

	public final void setArtist(String artist) {
        this.artist = artist;
    }
}
