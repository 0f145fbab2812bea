package com.belmevex.easyspanish.database;

import com.belmevex.easyspanish.model.word.WordReviewItem;

/**
 * Notes on words. A note is kept with the word's review data, where the note dialog and the word lists read
 * it.
 */
public class HandleNoteVocabulary {

    public void addNote(String word, String note) {
        WordReviewItem item = WordReviewDB.loadWord(word);
        if (item == null) item = new WordReviewItem(word, "", "。。。", "", 0, false, 0);
        item.setNote(note);
        WordReviewDB.saveWordReview(item);
    }
}
