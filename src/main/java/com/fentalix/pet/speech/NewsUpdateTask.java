/*
 * Downloads the feed for its owning NewsSpeechProvider, saves the raw bytes to the "news" file,
 * then parses that file and assigns the owner's newsList. It runs on a thread started by the
 * owner, and the callback runs on that thread only after every step succeeds.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import com.fentalix.news.rss.RssFeedReader;
import com.fentalix.utils.FileStoreUtils;
import com.fentalix.utils.NetworkUtils;

import java.io.InputStream;

final class NewsUpdateTask implements Runnable
{
    private final Context context;
    private final Runnable callback;
    private NewsSpeechProvider owner;

    NewsUpdateTask(NewsSpeechProvider owner, Context context, Runnable callback)
    {
        super();
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    public final void run()
    {
        // Any exception ends the task with newsList unchanged and the callback not run.
        try
        {
            // 系统属性 deskpet.news.url 可替换新闻源的主机（如本机的新闻服务器）
            InputStream is = NetworkUtils.openUrlStream(owner.newsUrl.replace("http://rss.sina.com.cn",
                    System.getProperty("deskpet.news.url", "http://rss.sina.com.cn")));
            // The name matches the owner's cache file, so load() and setUrl() see the new contents
            // and modification time.
            FileStoreUtils.writeStream(context, "news", is);
            NetworkUtils.disconnect();
            RssFeedReader reader = new RssFeedReader();
            is = FileStoreUtils.openInputStream(context, "news");
            owner.newsList = reader.parse(is);
            if(callback!=null)
                callback.run();
        }
        catch(Exception e)
        {
        }
    }
}
