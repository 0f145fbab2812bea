/*
 * A plain holder filled through its setters; no value is checked, and every field stays null until
 * it is set.
 */
package com.belmevex.easyspanish.rssparser;

/** An item of an RSS feed: a podcast episode, with its audio (the enclosure) and its duration. */
public class Article {
    private String title;
    private String description;
    private String author;
    /**
     * Kept as the feed's text, not parsed into a date.
     */
    private String pubDate;
    /**
     * Also raw text, so any format the feed uses passes through unchanged.
     */
    private String time;
    private String link;
    /**
     * The enclosure's address as read from the feed.
     */
    private String audio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    /** The duration (itunes:duration). */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
