package com.belmevex.easyspanish.model.news;

/** The raw article JSON of one easy news item, cached for reading offline. */
public class EasyNewsItem {
    private final String id;
    private final String content;
    private final double pubDate;

    public EasyNewsItem(String id, String content, double pubDate) {
        this.id = id;
        this.content = content;
        this.pubDate = pubDate;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public double getPubDate() {
        return pubDate;
    }
}
