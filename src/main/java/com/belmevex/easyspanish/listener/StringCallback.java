/*
 * A callback receiving one string; the dictionary pages pass tapped words through it.
 */
package com.belmevex.easyspanish.listener;

public interface StringCallback {
    void execute(String text);
}
