package com.fentalix.pet.api;

import android.content.Context;

import java.util.HashMap;

/**
 * 宠物的语音助手接口：听、说、回答。
 */
public interface VoiceAssistant {
    void releaseSpeech(Context context);
    void speakText(String message);
    /**
     * MscActivity starts listening only when this returns true.
     */
    boolean checkSpeechService(Context context);
    void startVoiceChat();
    void respond(HashMap map, Context ctx);
    void setVoiceName(String voiceName);
    void startDictation();
}
