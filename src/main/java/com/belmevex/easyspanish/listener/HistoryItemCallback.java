/*
 * A callback receiving one searched word together with its search date.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.favorite_history.HistoryWord;

public interface HistoryItemCallback {
    void execute(HistoryWord historyWord);
}
