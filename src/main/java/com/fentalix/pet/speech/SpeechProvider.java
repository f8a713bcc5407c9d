/*
 * Contract for message sources: callers refresh, poll isReady, then call takeMessage.
 */
package com.fentalix.pet.speech;

import com.fentalix.pet.entity.ChatMsgBean;

public interface SpeechProvider
{
    /**
     * Refresh interval: 30min
     */
    public static final long REFRESH_INTERVAL = 30 * 60 * 1000;

    public ChatMsgBean takeMessage();

    public void refresh(boolean force);

    public boolean isReady();
}
