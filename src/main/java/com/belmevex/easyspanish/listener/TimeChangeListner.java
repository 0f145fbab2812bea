/*
 * Receives the current time in milliseconds through timeChange.
 */
package com.belmevex.easyspanish.listener;

public interface TimeChangeListner {
    void timeChange(int milliseconds);
}
