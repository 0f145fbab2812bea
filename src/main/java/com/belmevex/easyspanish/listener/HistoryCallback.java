/*
 * A callback receiving a list of searched words with their dates.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.favorite_history.HistoryWord;

import java.util.List;

public interface HistoryCallback {
    void execute(List<HistoryWord> historyWords);
}
