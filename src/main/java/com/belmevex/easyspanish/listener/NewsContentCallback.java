/*
 * Receives news content parsed from JSON together with an error string.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.news.NewsContentJson;

public interface NewsContentCallback {
    void execute(NewsContentJson newsContentJson, String error);
}
