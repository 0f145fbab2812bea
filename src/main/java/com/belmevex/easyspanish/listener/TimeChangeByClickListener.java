/*
 * Receives a position, in milliseconds, for the player to seek to.
 */
package com.belmevex.easyspanish.listener;

public interface TimeChangeByClickListener {
    void seekTo(int milliseconds);
}
