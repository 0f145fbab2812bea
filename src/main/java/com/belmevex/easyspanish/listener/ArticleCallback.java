/*
 * A callback receiving an article together with its list position.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.rssparser.Article;

public interface ArticleCallback {
    void execute(Article article, int position);
}
