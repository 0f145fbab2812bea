package com.belmevex.easyspanish.model.news;

/** A downloaded news audio file with the title and image of its news. */
public class AudioItem {
    private String path;
    private String title;
    private String image;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
