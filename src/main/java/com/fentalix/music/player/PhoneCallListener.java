/*
 * Pauses the MusicPlayer when a call rings or is answered, and resumes it when the line goes idle.
 * It uses pausedByCall so that music the user had already paused stays paused after the call.
 */
package com.fentalix.music.player;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class PhoneCallListener extends PhoneStateListener {

    private MusicPlayer musicPlayer;

	PhoneCallListener(MusicPlayer musicPlayer) {
        this.musicPlayer = musicPlayer;
    }

    @Override
	public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
            	if (musicPlayer.isPlaying()) {
                    musicPlayer.pausedByCall = true;
                }
                // Called even when nothing is playing; pause does nothing in that case.
                musicPlayer.pause();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
            	if (musicPlayer.pausedByCall) {
                    musicPlayer.start();
                    musicPlayer.pausedByCall = false;
                }
                break;
        }
    }
}
