/*
 * Plain record for one RSS entry: title, link, description, author and publication date, which
 * RssFeedReader fills with trimmed element text. Every field has a public setter; only title and
 * link can be read from outside.
 */
package com.fentalix.news.rss;

public final class RssItem {

    private String title;
    private String link;
    private String description;
    private String author;
    private String pubDate;

    private String getDescription() {
        return description;
    }

    private String getAuthor() {
        return author;
    }

    private String getPubDate() {
        return pubDate;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

}
