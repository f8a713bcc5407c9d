/*
 * Completion listener that only clears the shared musicPlayerActive flag when a track ends,
 * without choosing or starting another.
 */
package com.fentalix.music.player;

import android.media.MediaPlayer;

import com.fentalix.speech.SpeechConstants;

final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    private MusicPlayer player;

    PlaybackEndListener(MusicPlayer player) {
    }

    @Override
	public final void onCompletion(MediaPlayer mp) {
        SpeechConstants.musicPlayerActive = false;
    }
}
