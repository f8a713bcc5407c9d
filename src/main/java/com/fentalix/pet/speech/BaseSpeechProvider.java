/*
 * Base for speech providers that pick a random line from texts, with non-forced refresh limited to
 * one per REFRESH_INTERVAL. Subclasses set texts and type in load(). Callers refresh, check
 * isReady, then call takeMessage, which clears the flag and returns the one shared message object.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;

import java.util.Random;

public abstract class BaseSpeechProvider implements SpeechProvider
{
    protected int type;
    protected ChatMsgBean message;
    protected String[] texts;

    protected long lastUpdate;
    protected boolean ready;
    protected Random random;
    protected Context context;
    protected int mood;

    public BaseSpeechProvider(Context context)
    {
        super();
        this.context = context;
        // load() runs before random and message are assigned, so an override must not use them.
        load();
        this.random = new Random();
        this.message = new ChatMsgBean();
    }

    public abstract void load();

    public ChatMsgBean takeMessage()
    {
        ready = false;
        return message;
    }

    public void refresh(boolean force)
    {
        if(force)
        {
            generateSpeech();
        }
        else
        {
            long now = System.currentTimeMillis();
            // lastUpdate starts at 0, so the first non-forced call always generates.
            if(now >= (lastUpdate + REFRESH_INTERVAL))
                generateSpeech();
        }
    }

    protected void generateSpeech()
    {
        lastUpdate = System.currentTimeMillis();
        int length = texts.length;
        // Throws if texts is empty. With five lines, nextInt(5) gives 0 to 4.
        String text = texts[random.nextInt(length)];
        // The same message object is changed each time, so a reference already taken sees the new
        // content.
        this.message.setContent(text);
        this.message.setType(type);
        this.message.setMood(0);
        ready = true;
    }

    public boolean isReady()
    {
        return ready;
    }
}
