/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package com.belmevex.easyspanish.listener;

public interface VoidCallback {
    void execute();
}
