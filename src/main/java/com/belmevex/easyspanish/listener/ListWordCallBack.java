package com.belmevex.easyspanish.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Receives the vocabulary rows of a video: null on failure. */
public interface ListWordCallBack {
    void execute(List<MultiItemEntity> wordList);
}
