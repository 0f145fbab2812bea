package com.belmevex.easyspanish.util

import android.content.Context
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.database.WordReviewDB

/**
 * The user's tags on a dictionary word: the favourites and each notebook that holds it.
 */
object WordTagsHelper {
    fun getWordTags(context: Context, word: String, onTags: (List<String>) -> Unit) {
        val tags = mutableListOf<String>()
        if (WordReviewDB.isFavorite(word)) tags.add(context.getString(R.string.default_favorite))
        for (category in WordReviewDB.fetchAllCategory()) {
            if (WordReviewDB.getEntryWords(category.id).any { it.word.equals(word, ignoreCase = true) }) {
                tags.add(category.name)
            }
        }
        onTags(tags)
    }
}
