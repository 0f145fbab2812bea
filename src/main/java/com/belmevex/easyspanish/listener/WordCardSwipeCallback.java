/*
 * Receives the direction in which a card of the card stack was swiped.
 */
package com.belmevex.easyspanish.listener;

import com.yuyakaido.android.cardstackview.SwipeDirection;

public interface WordCardSwipeCallback {
    void execute(SwipeDirection direction);
}
