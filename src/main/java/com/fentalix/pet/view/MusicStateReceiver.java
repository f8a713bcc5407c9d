/*
 * Drives the music bar from broadcasts: a play start shows it, a song change shows the current
 * title, and MusicPollHandler's active and inactive broadcasts show or hide it.
 */
package com.fentalix.pet.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 功能：音乐界面控制栏
 *
 */
class MusicStateReceiver extends BroadcastReceiver{
	private MusicView owner;
	MusicStateReceiver(MusicView musicView){
		owner = musicView;
	}
	@Override
	public void onReceive(Context context, Intent intent){
		final String action = intent.getAction();
		if (action.equals("com.fentalix.tools.music.CHANGE_PLAY_BEGIN")){
			owner.show();
		}
		if (action.equals("com.fentalix.tools.music.CHANGE_MUSIC_NAME")){
			owner.nameText.setText(owner.musicManager.getCurrentSong().getTitle());
		}
		//如果是宠物主界面，并且是显示的，就显示音乐
		if (action.equals("com.fentalix.tools.MUSIC_IS_ACTIVITY")
			&& ((ViewManager)owner.context.getApplicationContext()).getMainPetView().getVisibility() == View.VISIBLE){
			// Music from another player shows the bar only while the main pet view is visible, and
			// the title is cleared.
			owner.rootView.setVisibility(View.VISIBLE);
			owner.nameText.setText("");
		}
		//音乐停止时隐藏
		if (action.equals("com.fentalix.tools.MUSIC_NOT_ACTIVITY")){
			owner.hide();
		}
	}
}
