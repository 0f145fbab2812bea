/*
 * Three hooks for handwriting search: backspace, search with a text, and a selected word.
 */
package com.belmevex.easyspanish.listener;

public interface WriteSearchEventCallback {
    void onBackspace();

    void onSearch(String text);

    void onSelectWord(String word);
}
