package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.util.SpeakTextHelper;

/** Asks for the voice picker for a text, with the speaker to use. */
public interface StringSpeakTextHelperCallback {
    void execute(String text, SpeakTextHelper speakTextHelper);
}
