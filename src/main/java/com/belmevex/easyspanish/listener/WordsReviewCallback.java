/*
 * Four hooks for a list of words: item click, audio click and audio long click, and adding a note
 * with a level. All but the long click also get the view and the position.
 */
package com.belmevex.easyspanish.listener;

import android.view.View;

public interface WordsReviewCallback {
    void onItemClick(View view, String word, int position);

    void audioClick(View view, String word, int position);

    void audioLongClick(String word);

    void addNoteCallback(View view, String word, int level, int position);
}
