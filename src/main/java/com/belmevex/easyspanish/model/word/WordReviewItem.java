/*
 * Holds one review word, built from a stored WordReview or from an offline dictionary Word. After
 * construction only note, favorite and remember can change.
 */
package com.belmevex.easyspanish.model.word;

import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.offline_dictionary.Word;

import java.util.Arrays;
import java.util.List;

/** A word as the review store keeps it; passed between screens as Gson JSON. */
public class WordReviewItem {
    /**
     * The order is the level scale: the index plus one is the level, so "B1" at index 2 gives
     * level 3 and any tag not listed gives -1 + 1 = 0.
     */
    private static final List<String> DELE_LEVELS = Arrays.asList("A1", "A2", "B1", "B2", "C1", "C2");

    private String word;
    private String phonetic;
    private String mean;
    private String kind;
    private String note;
    private int level;
    private boolean favorite;
    private int remember;

    public WordReviewItem(String word, String phonetic, String mean, String kind, int level, boolean favorite, int remember) {
        this.word = word;
        this.phonetic = phonetic;
        this.mean = mean;
        this.kind = kind;
        this.level = level;
        this.favorite = favorite;
        this.remember = remember;
    }

    /**
     * The note is set after delegating because the seven-argument constructor takes no note.
     */
    public WordReviewItem(WordReview wordReview) {
        this(wordReview.getWord(), wordReview.getPhonetic(), wordReview.getMean(), wordReview.getKind(),
                wordReview.getLevel(), wordReview.getFavorite(), wordReview.getRemember());
        this.note = wordReview.getNote();
    }

    /** From a dictionary entry; its DELE tag (A1..C2) gives the level 1..6, 0 when it has none. */
    public WordReviewItem(Word word) {
        // The kind is taken from the first content entry, or null when there are none. The tag is
        // trimmed and upper-cased, so " b2" gives level 4, and a null tag becomes "", which is not
        // in the list, so the level is 0. Boolean.TRUE.equals counts a null favourite flag as
        // false, remember starts at 0 and the note stays null.
        this(word.getWord(), word.getPronounceStr(), word.getShortMean(),
                word.getContents().isEmpty() ? null : word.getContents().get(0).getKind(),
                DELE_LEVELS.indexOf(word.getDeleTag() == null ? "" : word.getDeleTag().trim().toUpperCase()) + 1,
                Boolean.TRUE.equals(word.isFavorite()), 0);
    }

    public String getWord() {
        return word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getMean() {
        return mean;
    }

    public String getKind() {
        return kind;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getLevel() {
        return level;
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
