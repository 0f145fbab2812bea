package com.belmevex.easyspanish.model.news;

import com.google.gson.annotations.SerializedName;

/** The article-detail JSON: one news item, shaped like the items of the news list. */
public class NewsContentJson {
    @SerializedName("id")
    private String id;
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private News.Value value;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public News.Value getValue() {
        return value;
    }
}
