package com.belmevex.easyspanish.model.news;

import java.sql.Date;

/** A news item the user has opened, and when. */
public class SeenNewsItem {
    private String newsId;
    private Date seenDate;

    public SeenNewsItem() {
    }

    public SeenNewsItem(String newsId, Date seenDate) {
        this.newsId = newsId;
        this.seenDate = seenDate;
    }

    public Date getSeenDate() {
        return seenDate;
    }
}
