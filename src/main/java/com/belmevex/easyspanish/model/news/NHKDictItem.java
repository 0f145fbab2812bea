package com.belmevex.easyspanish.model.news;

import com.google.gson.annotations.SerializedName;

/** One entry of a news item's own word list: the written form and its definition. */
public class NHKDictItem {
    @SerializedName("hyouki")
    private String hyouki;
    @SerializedName("def")
    private String def;

    public String getHyouki() {
        return hyouki;
    }

    public String getDef() {
        return def;
    }
}
