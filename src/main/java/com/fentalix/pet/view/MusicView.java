/*
 * Builds the small music panel over the shared MusicPlayer. It inflates a semi-transparent layout
 * and wires the play/pause and exit buttons to their listeners. It also registers a
 * MusicStateReceiver for song-change and music-activity broadcasts. show() displays the current
 * song title, showEmpty() shows the panel with a blank title, and hide() removes it from layout.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.music.player.MusicPlayer;
import com.fentalix.pet.tools.ResourceUtil;

public final class MusicView {
	View rootView;
	ImageView playPauseButton;
	TextView nameText;
	Context context;
	private ImageView exitButton;
	private BroadcastReceiver receiver;
	MusicPlayer musicManager;

	public MusicView(Context context) {
		this.context = context;
		rootView = View.inflate(this.context, ResourceUtil.getLayoutId(this.context, "layout_pet_music"), null);
		rootView.setBackgroundResource(ResourceUtil.getDrawableId(this.context, "btn_style_alert_dialog_cancel_normal"));
		// An alpha of 77 out of 255 leaves the background about 30% opaque.
		rootView.getBackground().setAlpha(77);
		musicManager = MusicPlayer.getInstance(context);
		// bindViews() must run before bindListeners(), which attaches listeners to the buttons it
		// found.
		bindViews();
		registerReceiver();
		bindListeners();
	}

	private void bindViews() {
		playPauseButton = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "pet_music_play_pause"));
		exitButton = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "pet_music_exit"));
		nameText = (TextView) rootView.findViewById(ResourceUtil.getId(context, "pet_music_name"));
	}

	private void bindListeners() {
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fentalix.tools.music.CHANGE_MUSIC_NAME");
		intentFilter.addAction("com.fentalix.tools.music.CHANGE_PLAY_BEGIN");
		intentFilter.addAction("com.fentalix.tools.MUSIC_IS_ACTIVITY");
		intentFilter.addAction("com.fentalix.tools.MUSIC_NOT_ACTIVITY");
		receiver = new MusicStateReceiver(this);
		context.registerReceiver(receiver, intentFilter);
	}

	public final View getRootView() {
		return rootView;
	}

	public final void show() {
		rootView.setVisibility(View.VISIBLE);
		// Reads the title of the player's current song each time the panel is shown.
		nameText.setText(musicManager.getCurrentSong().getTitle());
	}

	public final void showEmpty() {
		rootView.setVisibility(View.VISIBLE);
		nameText.setText("");
	}

	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
}
