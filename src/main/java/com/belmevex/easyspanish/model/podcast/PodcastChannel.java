/*
 * Holds a channel's fixed data, set once in the constructor and never changed afterwards. Because
 * the episode list receives it as Gson JSON, every private field travels with it, including
 * shortName. The image goes along as a plain int.
 */
package com.belmevex.easyspanish.model.podcast;

import androidx.annotation.DrawableRes;

/** A podcast channel: its picture, texts and RSS feed. Passed to the episode list as Gson JSON. */
public class PodcastChannel {
    @DrawableRes
    private final int image;
    private final String title;
    private final String description;
    private final String rssUrl;
    private final String category;
    private final String shortName;

    public PodcastChannel(@DrawableRes int image, String title, String description, String rssUrl, String category, String shortName) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.rssUrl = rssUrl;
        this.category = category;
        this.shortName = shortName;
    }

    /**
     * The int is a drawable resource id, so it must be resolved through the app's resources rather
     * than shown as a number.
     */
    @DrawableRes
    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public String getCategory() {
        return category;
    }
}
