package com.belmevex.easyspanish.model.favorite_history;

/** A news item kept in one of the user's lists (read, translated, favorite). */
public class FavoriteNews {
    private final String id;
    private final String title;
    private final String image;
    private final String date;

    public FavoriteNews(String id, String title, String image, String date) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }
}
