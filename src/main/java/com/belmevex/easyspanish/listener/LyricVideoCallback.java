package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.videos.LyricVideoObject;

import java.util.List;

/** Receives the lyric lines of a song: null on failure, empty when it has none. */
public interface LyricVideoCallback {
    void execute(List<LyricVideoObject.Datum> lyrics);
}
