package com.belmevex.easyspanish.model.videos;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of a song's vocabulary: a lyric line (text and its translation) or one of its words (text,
 * kind and meaning).
 */
public class VocabularyVideoObject implements MultiItemEntity {
    public static final int TYPE_SENTENCE = 0;
    public static final int TYPE_WORD = 1;

    private final int itemType;
    private final String text;
    private final String kind;
    private final String mean;

    public VocabularyVideoObject(int itemType, String text, String kind, String mean) {
        this.itemType = itemType;
        this.text = text;
        this.kind = kind;
        this.mean = mean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public String getKind() {
        return kind;
    }

    public String getMean() {
        return mean;
    }
}
