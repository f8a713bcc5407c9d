/*
 * Turns headlines from an RSS feed into chat messages whose extra data opens the item link in a
 * web view. The feed is cached in the app file "news". load() parses a cache younger than 24 hours
 * on the calling thread; otherwise NewsUpdateTask downloads it on a new thread and later assigns
 * newsList. nextNews walks the list in order, while generateSpeech picks an item at random.
 */
package com.fentalix.pet.speech;

import android.content.Context;

import com.fentalix.news.rss.RssFeedReader;
import com.fentalix.news.rss.RssItem;
import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.utils.FileStoreUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class NewsSpeechProvider extends BaseSpeechProvider
{
    private static final String NEWS_FILE_NAME = "news";
    /**
     * 86,400,000 ms is 24 hours.
     */
    private static final long CACHE_MAX_AGE = 86400000L;
    /**
     * Package-private because NewsUpdateTask reads it when it runs. This initializer runs after
     * super() returns, so it overrides whatever load() assigned.
     */
    String newsUrl = "http://rss.sina.com.cn/news/marquee/ddt.xml";
    private int newsIndex;
    /**
     * Volatile because NewsUpdateTask assigns it from its own thread. It must keep no initializer,
     * or the list parsed in load() would be reset to null after super() returns.
     */
    volatile List<RssItem> newsList;

    public NewsSpeechProvider(Context context)
    {
        super(context);
    }

    /**
     * Convert the given RSS item to a new chat message.
     * @param rssItem RSS item
     * @return chat message
     */
    private ChatMsgBean toChatMsg(RssItem rssItem)
    {
        ChatMsgBean message = new ChatMsgBean();
        String content = rssItem.getTitle();
        // "Title (photo)" becomes "Title ": only the text from the last '(' onward is dropped, and
        // the space before it stays.
        int indexOf = content.lastIndexOf('(');
        if(indexOf!=-1)
            content = content.substring(0, indexOf);
        message.setContent(content);
        Map extra = message.getExtra();
        extra.put("type", "webview");
        extra.put("content", rssItem.getLink());
        message.setType(type);
        message.setMood(0);
        return message;
    }

    /**
     * Start request data from 3rd party news website, store in local.
     * @param context application context
     * @param callback currently ignored
     */
    private void startUpdate(Context context, Runnable callback)
    {
        // The callback argument is not passed on, and every call starts a separate download
        // thread.
        Thread newsUpdate = new Thread(new NewsUpdateTask(this, context, null));
        newsUpdate.setName("UpdateNews");
        newsUpdate.start();
    }

    private static boolean isExpired(File file, Date now)
    {
        // File.lastModified() is 0 for a missing file, so a missing cache counts as expired.
        long lastModified = file.lastModified();
        long nowInMillis = now.getTime();
        long ageInMillis = nowInMillis - lastModified;
        if(ageInMillis >= CACHE_MAX_AGE)
            return true;
        return false;
    }

    private List<RssItem> getNewsList()
    {
        return newsList;
    }

    private static String stripSuffix(String name)
    {
        int indexOf = name.lastIndexOf('(');
        if(indexOf!=-1)
            return name.substring(0, indexOf);
        return name;
    }

    public final void setUrl(String newsUrl)
    {
        if(this.newsUrl.equals(newsUrl))
        {
            File newsFile = context.getFileStreamPath(NEWS_FILE_NAME);
            Date now = new Date();
            // For the same URL, download again only when the cache is older than 24 hours;
            // otherwise the current list stays.
            if(isExpired(newsFile, now))
            {
                newsIndex = 0;
                startUpdate(context, null);
            }
        }
        else
        {
            newsIndex = 0;
            this.newsUrl = newsUrl;
            startUpdate(context, null);
        }
    }

    public final ChatMsgBean nextNews()
    {
        if(newsList==null || newsList.size()==0)
        {
            startUpdate(context, null);
            // 新闻还未下载解析，没有可返回的消息
            return null;
        }
        // With three items, after index 2 the cursor is 3 and wraps to 0.
        if(newsList.size()==newsIndex)
            newsIndex = 0;
        RssItem rssItem = newsList.get(newsIndex);
        newsIndex++;
        return toChatMsg(rssItem);
    }

    @Override
    public final void load()
    {
        type = 1;
        // load() 在父类构造方法中执行，早于字段初始化
        newsUrl = "http://rss.sina.com.cn/news/marquee/ddt.xml";
        if(!FileStoreUtils.fileExists(context, NEWS_FILE_NAME))
            startUpdate(context, null);
        else
        {
            File newsFile = context.getFileStreamPath(NEWS_FILE_NAME);
            Date now = new Date();
            if(isExpired(newsFile, now))
                startUpdate(context, null);
            else
            {
                RssFeedReader reader = new RssFeedReader();
                InputStream is = FileStoreUtils.openInputStream(context, NEWS_FILE_NAME);
                newsList = reader.parse(is);
            }
        }
    }

    @Override
    protected final void generateSpeech()
    {
        lastUpdate = System.currentTimeMillis();

        // lastUpdate is set even when nothing is ready, so a non-forced refresh waits another
        // interval before trying again.
        if(newsList==null || newsList.size()==0)
            startUpdate(context, null);
        else
        {
            int index = random.nextInt(newsList.size());
            RssItem rssItem = newsList.get(index);
            // A new message object replaces the field, so a message already taken is not changed
            // later.
            message = toChatMsg(rssItem);
            ready = true;
        }
    }
}
