/*
 * Downloads an RSS feed over HTTP and turns its item elements into RssItem objects. fetch opens
 * the connection and passes the stream to parse. parse walks the document with an XmlPullParser,
 * copies title, link, description, pubDate and author text into the current item, and adds the
 * item to the list when its closing tag arrives. The same list instance is refilled on each parse
 * and returned directly, so callers share it. Both methods synchronize on the reader, and parse
 * closes the stream and disconnects the connection when it finishes.
 */
package com.fentalix.news.rss;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RssFeedReader {
    /**
     * Cleared at START_DOCUMENT, so a list returned earlier is emptied and refilled by the next
     * parse that gets a stream.
     */
    private List      items      = new ArrayList<RssItem>();
    /**
     * Kept as a field so parse can disconnect what fetch opened; parse disconnects whatever
     * connection was last stored, even when called directly with another stream.
     */
    private HttpURLConnection connection;

    private static String urlMarquee = "http://rss.sina.com.cn/news/marquee/ddt.xml";
    private static String urlSports = "http://rss.sina.com.cn/roll/sports/hot_roll.xml";
    private static String urlTechBlog = "http://rss.sina.com.cn/blog/tech/kj.xml";
    private static String urlTech = "http://rss.sina.com.cn/tech/rollnews.xml";
    private static String urlFinance = "http://rss.sina.com.cn/roll/finance/hot_roll.xml";
    private static String urlMilitary = "http://rss.sina.com.cn/roll/mil/hot_roll.xml";
    private static String urlAuto = "http://rss.sina.com.cn/news/allnews/auto.xml";
    private static String urlEntertainment = "http://rss.sina.com.cn/ent/hot_roll.xml";
    private static String urlBook = "http://rss.sina.com.cn/book/info.xml";
    private static String urlEducation = "http://rss.sina.com.cn/roll/edu/hot_roll.xml";
    private static String urlHouseActivity = "http://rss.sina.com.cn/bjhouse/scan/huodong.xml";
    private static String urlGames = "http://rss.sina.com.cn/news/allnews/games.xml";
    private static String urlAstro = "http://rss.sina.com.cn/news/allnews/astro.xml";
    private static String urlBaby = "http://rss.sina.com.cn/baby/news/guide.xml";

    /**
     * Returns trimmed text, so "  News \n" becomes "News". nextText normally leaves the parser on
     * the element's END_TAG, so the nextTag call runs only in other cases.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = parser.nextText();
        // 略过到结束标签
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return result.trim();
    }

    /**
     * On a malformed URL or an I/O error inputStream stays null, and parse then returns the list
     * left by the previous call.
     */
    private synchronized List fetch(String url) {
        InputStream inputStream = null;
        try {
            URL feedUrl = new URL(url);
            connection = (HttpURLConnection) feedUrl.openConnection();
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestProperty("Charset", "utf-8");
            connection.connect();
            inputStream = connection.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (null != connection)
                connection.disconnect();
        }

        // 根据InputStream(输入流)来打开并分析XML
        return parse(inputStream);
    }

    public final synchronized List parse(InputStream inputStream) {
        // A null stream skips parsing, closing and disconnecting, and the existing list is
        // returned as is.
        if (inputStream != null) {
            XmlPullParser parser = Xml.newPullParser();
            RssItem item = null;
            try {
                parser.setInput(inputStream, "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // getName is null for text and document events; calling equals on the literals
                    // below keeps those events from throwing.
                    String name = parser.getName();
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            items.clear();
                            break;
                        case XmlPullParser.START_TAG:
                            if ("item".equals(name)) {
                                item = new RssItem();
                            }
                            // Fields are filled only between an item's start and end tags, so the
                            // channel's own title, link and description are skipped.
                            if (item != null) {
                                if ("title".equals(name)) {
                                    item.setTitle(readText(parser));
                                }
                                if ("link".equals(name)) {
                                    item.setLink(readText(parser));
                                }
                                if ("description".equals(name)) {
                                    item.setDescription(readText(parser));
                                }
                                if ("pubDate".equals(name)) {
                                    item.setPubDate(readText(parser));
                                }
                                if ("author".equals(name)) {
                                    item.setAuthor(readText(parser));
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("item".equals(name)) {
                                // Resetting item makes tags outside any item be ignored until the
                                // next item start.
                                items.add(item);
                                item = null;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (null != connection)
                    connection.disconnect();
            }
        }
        return items;
    }

}
