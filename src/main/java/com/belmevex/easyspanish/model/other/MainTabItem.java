package com.belmevex.easyspanish.model.other;

import android.graphics.drawable.Drawable;

/** A tab of a navigation bar: its title and its two icons. */
public class MainTabItem {
    private final String name;
    private final Drawable icon;
    private final Drawable iconSelected;

    public MainTabItem(String name, Drawable icon, Drawable iconSelected) {
        this.name = name;
        this.icon = icon;
        this.iconSelected = iconSelected;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getIconSelected() {
        return iconSelected;
    }
}
