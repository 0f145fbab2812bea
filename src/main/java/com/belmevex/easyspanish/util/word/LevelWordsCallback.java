/*
 * deliver is the entry point: it buckets the words and then calls onResult exactly once with seven
 * new lists, including empty ones.
 */
package com.belmevex.easyspanish.util.word;

import com.belmevex.easyspanish.model.news.WordReview;

import java.util.ArrayList;
import java.util.List;

/**
 * The words of a loader, split into levels 1 to 6 and a list for every other level.
 */
public interface LevelWordsCallback {
    void onResult(List<WordReview> n1, List<WordReview> n2, List<WordReview> n3, List<WordReview> n4,
                  List<WordReview> n5, List<WordReview> n6, List<WordReview> unknown);

    default void deliver(List<WordReview> words) {
        List<List<WordReview>> lists = new ArrayList<>();
        for (int i = 0; i < 7; i++) lists.add(new ArrayList<>());
        // Level 3 goes to index 2, which is n3. Level 0, 7 or -1 goes to index 6, which is
        // unknown. Each list keeps the input order.
        for (WordReview word : words)
            lists.get(word.getLevel() >= 1 && word.getLevel() <= 6 ? word.getLevel() - 1 : 6).add(word);
        onResult(lists.get(0), lists.get(1), lists.get(2), lists.get(3), lists.get(4), lists.get(5), lists.get(6));
    }
}
