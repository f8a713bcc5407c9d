/*
 * Plays voice files from the DeskPet/voice folder under external storage with one reusable
 * MediaPlayer. When setup fails it hands the file name to VoiceManager. It also has a static
 * helper that decodes an asset into a Bitmap.
 */
package com.fentalix.pet.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;

import com.fentalix.pet.tools.VoiceManager;
import com.fentalix.utils.BitmapUtils;

import java.io.IOException;

/**
 * 语音播放器。
 */
public class PetVoicePlayer {
    public MediaPlayer player;
    public String voiceDir;
    public VoiceManager voiceStore;

    /**
     * Leaves every field null, so playVoice and resetPlayer's replacement player are only usable
     * after the Context constructor has run.
     */
    public PetVoicePlayer() {
    }

    public PetVoicePlayer(Context context) {
        this.voiceDir = Environment.getExternalStorageDirectory().getPath()
                + "/DeskPet/voice";
        voiceStore = new VoiceManager(context);
        player = new MediaPlayer();
    }

    public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
        Bitmap bitmap = null;
        try {
            // Returns null when the asset cannot be opened.
            bitmap = BitmapUtils.decodeStream(context.getResources()
                    .getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public final void resetPlayer() {
        if (player != null)
            player.release();
        player = new MediaPlayer();
    }

    /**
     * For example, "hi.mp3" becomes <external>/DeskPet/voice/hi.mp3. The reset lets the same
     * player take a new source, and prepare blocks until the file is ready.
     */
    public void playVoice(String newPath) {
        try {
            player.reset();
            player.setDataSource(voiceDir + "/" + newPath);
            player.prepare();
            player.start();
        } catch (IOException e) {
            voiceStore.onVoiceEvent(newPath);
            e.printStackTrace();
        }
    }
}
