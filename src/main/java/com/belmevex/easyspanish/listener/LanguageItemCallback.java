/*
 * A callback receiving one LanguageItem per call, for a language choice.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.other.LanguageItem;

public interface LanguageItemCallback {
    void execute(LanguageItem languageItem);
}
