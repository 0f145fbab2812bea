/*
 * A callback that receives a single boolean value per call.
 */
package com.belmevex.easyspanish.listener;

public interface BooleanCallback {
    void execute(boolean value);
}
