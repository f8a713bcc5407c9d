/*
 * Hides the music panel, then pauses the shared player if one was obtained.
 */
package com.fentalix.pet.view;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	private MusicView musicView;

	ExitClickListener(MusicView musicView) {
		this.musicView = musicView;
	}

	@Override
	public final void onClick(View v) {
		musicView.hide();
		if (musicView.musicManager != null)
			musicView.musicManager.pause();
	}
}
