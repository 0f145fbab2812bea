package com.belmevex.easyspanish.model.word;

/** A notebook: its id in the review store, its name and its creation time (ms). */
public class CategoryItem {
    private int id;
    private String name;
    private long date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
