/*
 * Holds one word row built either from a searched-history word or from a stored review item. The
 * item constructor copies every field. The history constructor copies only the word, leaving
 * phonetic, mean, kind and note null, level and remember 0, and favorite false. Word and level
 * have no setters, so they stay as built; the other fields can be edited in place.
 */
package com.belmevex.easyspanish.model.news;

import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.word.WordReviewItem;

/**
 * A row of the word review list and of the flashcards. remember is 0 (not rated), 1 (don't
 * know), 2 (not sure) or 3 (remembered).
 */
public class WordReview {
    private String word;
    private String phonetic;
    private String mean;
    private String kind;
    private String note;
    private int level;
    private boolean favorite;
    /**
     * Holds one of the four codes above, but setRemember accepts any int without checking it.
     */
    private int remember;

    /** A searched word: no level and nothing known about it yet. */
    public WordReview(HistoryWord historyWord) {
        // Java defaults leave remember at 0, the not-rated state, and level at 0.
        this.word = historyWord.getWord();
    }

    public WordReview(WordReviewItem item) {
        this.word = item.getWord();
        this.phonetic = item.getPhonetic();
        this.mean = item.getMean();
        this.kind = item.getKind();
        this.note = item.getNote();
        this.level = item.getLevel();
        this.favorite = item.getFavorite();
        // The rating is copied exactly as the item holds it; no range check is made here.
        this.remember = item.getRemember();
    }

    public String getWord() {
        return word;
    }

    public int getLevel() {
        return level;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getRemember() {
        return remember;
    }

    public void setRemember(int remember) {
        this.remember = remember;
    }
}
