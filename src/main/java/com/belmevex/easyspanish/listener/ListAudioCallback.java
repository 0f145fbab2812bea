/*
 * A callback receiving a list of AudioItem entries in one call.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.news.AudioItem;

import java.util.List;

public interface ListAudioCallback {
    void execute(List<AudioItem> audioItems);
}
