/*
 * Standalone variant of the BaseSpeechProvider logic, with private fields and final public
 * methods. A subclass's load() supplies content, and refresh generates a random line at most once
 * per REFRESH_INTERVAL unless forced. takeMessage clears the ready flag. It does not implement
 * SpeechProvider.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;

import java.util.Random;

public abstract class SpeechHolder
{
    private ChatMsgBean message;
    private int type;
    private long lastUpdate;

    private boolean ready;
    private Random random;
    private String[] texts;
    private Context context;
    private int mood;

    public SpeechHolder(Context context)
    {
        super();
        this.context = context;
        // Runs before random and message are set, so load() must not touch them.
        load();
        this.random = new Random();
        this.message = new ChatMsgBean();
    }

    protected abstract void load();

    public final ChatMsgBean takeMessage()
    {
        ready = false;
        return message;
    }

    public final void refresh(boolean force)
    {
        if(force)
        {
            generate();
        }
        else
        {
            long now = System.currentTimeMillis();
            if(now >= (lastUpdate + SpeechProvider.REFRESH_INTERVAL))
                generate();
        }
    }

    protected void generate()
    {
        lastUpdate = System.currentTimeMillis();
        int length = texts.length;
        // Throws if texts is empty. With four lines, nextInt(4) gives 0 to 3.
        String message = texts[random.nextInt(length)];
        this.message.setContent(message);
        this.message.setType(type);
        this.message.setMood(0);
        ready = true;
    }

    public final boolean isReady()
    {
        return ready;
    }
}
