/*
 * Single shared holder of the joke (key 0) and news (key 1) providers that collects one message
 * from them per refresh. A forced refresh asks one provider chosen at random, and a normal refresh
 * polls providers until one is ready. The message and flag stay here until takeMessage.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import com.fentalix.pet.entity.ChatMsgBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class SpeechManager
{
    private static SpeechManager instance;
    /**
     * All providers, keyed by their index.
     */
    private Map providers;
    private Random random;
    private ChatMsgBean lastMessage;
    private boolean ready;

    private SpeechManager(Context context)
    {
        super();
        this.random = new Random();
        this.providers = new HashMap();

        this.providers.put(0, new JokeSpeechProvider(context));
        this.providers.put(1, new NewsSpeechProvider(context));
    }

    public static SpeechManager getInstance(Context context)
    {
        // The context from the first call builds the instance, and later contexts are ignored.
        if(instance==null)
            instance = new SpeechManager(context);
        return instance;
    }

    public final BaseSpeechProvider getProvider(int type)
    {
        // Keys equal the providers' type values, and any other type gives null.
        return (BaseSpeechProvider) providers.get(type);
    }

    public final ChatMsgBean takeMessage()
    {
        ready = false;
        return lastMessage;
    }

    public final void refresh(boolean force)
    {
        if(force)
        {
            int size = providers.size();
            // This relies on the keys being exactly 0 to size-1: with two providers, nextInt(2)
            // picks 0 or 1.
            int selected = random.nextInt(size);
            SpeechProvider provider = (SpeechProvider) providers.get(selected);
            provider.refresh(true);
            // If the chosen provider produced nothing, as news does with an empty list, the
            // previous lastMessage and flag stay.
            if(provider.isReady())
            {
                lastMessage = provider.takeMessage();
                ready = true;
            }
        }
        else
        {
            // HashMap order sets priority, and providers after the first ready one are not
            // refreshed this round.
            Iterator iterator = providers.values().iterator();
            while(iterator.hasNext())
            {
                SpeechProvider provider = (SpeechProvider) iterator.next();
                provider.refresh(false);
                if(provider.isReady())
                {
                    lastMessage = provider.takeMessage();
                    ready = true;
                    break;
                }
            }
        }
    }

    public final boolean isReady()
    {
        return ready;
    }
}
