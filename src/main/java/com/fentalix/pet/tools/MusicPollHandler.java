/*
 * Runs a one-second polling loop for PetHelper. Each message first lets the helper update the pet
 * for the foreground app, then queues the next tick, then checks whether another player's music is
 * active. Music counts as started after six consecutive active ticks and as stopped on the first
 * inactive tick. Each change sets the shared flags once and sends one broadcast.
 */
package com.fentalix.pet.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fentalix.pet.state.SwitchFlags;
import com.fentalix.speech.SpeechConstants;

/**
 * 轮询消息句柄
 *
 */
final class MusicPollHandler extends Handler{

	private PetHelper monitor;
	private final Context appContext;
	MusicPollHandler(PetHelper monitor, Context context){
		this.monitor = monitor;
		appContext = context;
	}
	@Override
	public void handleMessage(Message msg) {
		//轮询桌面
		monitor.onIdle();
		monitor.handler.sendEmptyMessageDelayed(0, 1000);
		// A tick while the app's own player is marked active counts as inactive, so it resets the
		// counter.
		if (monitor.audioManager.isMusicActive() && !SpeechConstants.musicPlayerActive){
			monitor.musicTicks++;
			if (!monitor.musicPlaying && monitor.musicTicks >= 6){//连续数次检测到后才认定音乐在播放
				SwitchFlags.otherMusicPlaying = true;
				monitor.musicPlaying = true;
				appContext.sendBroadcast(new Intent("com.fentalix.tools.MUSIC_IS_ACTIVITY"));
			}
		}
		else{
			monitor.musicTicks = 0;
			if (monitor.musicPlaying){
				SwitchFlags.otherMusicPlaying = false;
				monitor.musicPlaying = false;
				appContext.sendBroadcast(new Intent("com.fentalix.tools.MUSIC_NOT_ACTIVITY"));
			}
		}
		super.handleMessage(msg);
	}
	
}
