/*
 * Two no-argument hooks: one to start auto speak, one to pause it.
 */
package com.belmevex.easyspanish.listener;

public interface SpeakCallback {
    void onAutoSpeak();

    void onPauseAutoSpeak();
}
