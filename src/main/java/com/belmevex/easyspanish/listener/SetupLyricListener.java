/*
 * A single no-argument hook, lyricSuccess, called once lyrics are set up.
 */
package com.belmevex.easyspanish.listener;

public interface SetupLyricListener {
    void lyricSuccess();
}
