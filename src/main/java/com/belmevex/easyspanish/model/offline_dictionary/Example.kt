package com.belmevex.easyspanish.model.offline_dictionary

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.belmevex.easyspanish.listener.StringCallback
import com.google.gson.annotations.SerializedName

/**
 * An example sentence: e the Spanish text, p its pronunciation, m its meaning in the
 * dictionary's language.
 */
class Example(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("e") val e: String? = null,
    @SerializedName("p") val p: String? = null,
    @SerializedName("m") var m: String? = null
) {
    /** The text spoken for this example. */
    val content: String
        get() = e ?: ""

    /** e and m with the searched text coloured; set by convertSpannable. */
    @Transient
    var eSpannable: CharSequence? = null

    @Transient
    var mSpannable: CharSequence? = null

    /**
     * Colours each occurrence of searchText (ignoring case) in e and m. Tapping a word is left to
     * the view that shows them (BaseViewHolder.setSelectable with the same callback).
     */
    fun convertSpannable(searchText: String, stringCallback: StringCallback?, color: Int) {
        eSpannable = highlight(e ?: "", searchText, color)
        mSpannable = highlight(m ?: "", searchText, color)
    }

    private fun highlight(text: String, searchText: String, color: Int): CharSequence {
        val spannable = SpannableString(text)
        val search = searchText.trim()
        if (search.isEmpty()) return spannable
        var start = text.indexOf(search, 0, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(color), start, start + search.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(search, start + search.length, ignoreCase = true)
        }
        return spannable
    }
}

/** The meaning of an example in the user's language: the dictionary database already holds it in that language. */
fun getM(example: Example): String? = example.m
