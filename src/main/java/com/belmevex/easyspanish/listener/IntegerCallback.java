/*
 * A callback that receives a single int value per call.
 */
package com.belmevex.easyspanish.listener;

public interface IntegerCallback {
    void execute(int value);
}
