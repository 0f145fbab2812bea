/*
 * A callback receiving one grammar point as parsed from JSON.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.grammar.GrammarJsonObject;

public interface GrammarAnalyticsCallback {
    void execute(GrammarJsonObject.Grammar grammar);
}
