package com.belmevex.easyspanish.model.favorite_history;

/** A searched word and when it was searched (DateHelper.date2String). */
public class HistoryWord {
    private String word;
    private String date;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
