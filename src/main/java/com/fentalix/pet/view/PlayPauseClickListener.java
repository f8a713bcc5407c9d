/*
 * Toggles playback from the music panel. If SwitchFlags.otherMusicPlaying is set, it only sends a
 * media stop. Otherwise it pauses or starts the shared player and swaps the button image to show
 * the next action.
 */
package com.fentalix.pet.view;

import android.view.View;

import com.fentalix.music.player.MusicPlayer;
import com.fentalix.pet.state.SwitchFlags;
import com.fentalix.pet.tools.ResourceUtil;

final class PlayPauseClickListener implements View.OnClickListener {
	private MusicView musicView;

	PlayPauseClickListener(MusicView musicView) {
		this.musicView = musicView;
	}

	@Override
	public final void onClick(View v) {
		if (SwitchFlags.otherMusicPlaying)
		{
			MusicPlayer.sendMediaStop(musicView.context);
		}
		else if (musicView.musicManager.isPlaying())
		{
			musicView.playPauseButton.setBackgroundResource(ResourceUtil.getDrawableId(musicView.context, "btn_pet_music_play"));
			musicView.musicManager.pause();
		} else {
			musicView.playPauseButton.setBackgroundResource(ResourceUtil.getDrawableId(musicView.context, "btn_pet_music_pause"));
			musicView.musicManager.start();
		}
	}
}
