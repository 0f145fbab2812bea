package com.belmevex.easyspanish.model.other;

import android.graphics.drawable.Drawable;

/** A row of a "more" list: a settings entry or an app card, shown with an icon or an image URL. */
public class MoreItem {
    private final String title;
    private final String desc;
    private final Drawable icon;
    private final String image;

    public MoreItem(String title, String desc, Drawable icon) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.image = null;
    }

    /** An app card of the in-house ads: its name, image URL and title (shown as the description). */
    public MoreItem(String name, String image, String title) {
        this.title = name;
        this.desc = title;
        this.icon = null;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }
}
