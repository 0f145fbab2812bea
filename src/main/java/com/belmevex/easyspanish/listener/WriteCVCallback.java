package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.view.handwrite.Ink;

import java.util.List;

/** Told the strokes drawn on the handwriting canvas, with the canvas size. */
public interface WriteCVCallback {
    void onSearchResult(int width, int height, List<Ink> inkList);
}
