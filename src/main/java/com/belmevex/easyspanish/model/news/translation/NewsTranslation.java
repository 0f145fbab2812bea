package com.belmevex.easyspanish.model.news.translation;

import com.google.gson.annotations.SerializedName;

/** A user's translation of a news item, as the translate API returns it. */
public class NewsTranslation {
    @SerializedName("news_id")
    private String newsId;
    /** The translated sentences, as StringHelper.getContentTranslate reads them. */
    @SerializedName("content")
    private String content;
    @SerializedName("author")
    private Author author;

    public String getNewsId() {
        return newsId;
    }

    public String getContent() {
        return content;
    }

    public Author getAuthor() {
        return author;
    }

    public static class Author {
        /** The same id as User.getId(). */
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
