package com.belmevex.easyspanish.util.word

import android.content.Context
import android.os.AsyncTask
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.language.QuickSuggest
import com.belmevex.easyspanish.viewmodel.SearchViewModel

/**
 * Suggests dictionary words for a typed text (execute(text)): the words starting with it, or with
 * [byMeaning] the words one of whose meanings holds it. The result (null when the lookup failed) reaches
 * [callback] on the main thread unless the task was cancelled; results are kept for the search session in
 * QuickSuggest.
 */
class GetSuggestHelper(
    private val callback: (List<String>?) -> Unit,
    context: Context,
    private val byMeaning: Boolean
) : AsyncTask<String, Void, List<String>?>() {
    private val context = context.applicationContext

    override fun doInBackground(vararg params: String): List<String>? {
        val query = params[0]
        val key = (if (byMeaning) "1:" else "0:") + query
        QuickSuggest.jaEnText[key]?.let { return it }
        val lang = PreferenceHelper(context, "eup.mobi.spanishnews").currentLanguageCode
        val words = SearchViewModel.searchWords(context, query, byMeaning, lang, true, 10)?.map { it.word } ?: return null
        QuickSuggest.jaEnText[key] = words
        return words
    }

    override fun onPostExecute(result: List<String>?) {
        if (!isCancelled) callback(result)
    }
}
