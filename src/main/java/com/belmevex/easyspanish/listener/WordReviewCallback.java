/*
 * Receives a WordReview together with its position in a list.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.news.WordReview;

public interface WordReviewCallback {
    void execute(WordReview wordReview, int position);
}
