/*
 * Receives a position and a nullable Boolean favorite flag for a segment control.
 */
package com.belmevex.easyspanish.listener;

public interface MainNewsPagerListener {
    void setCurrentStateSegmentControl(int position, Boolean isFavorite);
}
