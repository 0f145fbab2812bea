package com.belmevex.easyspanish.model.news;

/** The raw article JSON of one difficult news item, cached for reading offline. */
public class DifficultNewsItem {
    private final String id;
    private final String content;
    private final double pubDate;

    public DifficultNewsItem(String id, String content, double pubDate) {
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
