/*
 * Produces one fixed text with a web-view link instead of reading content. The constructor is
 * private, so only this class can create an instance.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import java.util.Map;

public final class PlaceholderSpeechProvider extends BaseSpeechProvider
{
    private PlaceholderSpeechProvider(Context context)
    {
        super(context);
    }

    @Override
    public final void load()
    {
        type = 2;
        // An empty texts array would make the inherited generateSpeech throw, so that method is
        // overridden below.
        texts = new String[0];
    }

    @Override
    protected final void generateSpeech()
    {
        lastUpdate = System.currentTimeMillis();
        
        this.message.setContent("这个是假装从服务器那里获取的信息");
        this.message.setType(type);
        this.message.setMood(0);
        Map extra = message.getExtra();
        extra.put("type", "webview");
        extra.put("content", "http://www.baidu.com");
        message.setExtra(extra);
        ready = true;
    }
}
