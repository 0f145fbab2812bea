/*
 * Told which lyric line was clicked and its position in the list.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.videos.LyricVideoObject;

public interface ItemLyricListener {
    void itemLyricClick(LyricVideoObject.Datum lyric, int position);
}
