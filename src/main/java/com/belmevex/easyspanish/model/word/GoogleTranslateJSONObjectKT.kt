/*
 * A Gson model of a translation answer in which every field may be missing; getAllMeaning turns it
 * into display text, with the sentences giving the translation and the dictionary entries adding
 * one line each outside the translate tab.
 */
package com.belmevex.easyspanish.model.word

import com.google.gson.annotations.SerializedName

/** The answer of Google's translate_a/single with dj=1. */
class GoogleTranslateJSONObjectKT(
    @SerializedName("sentences") val sentences: List<Sentence>? = null,
    @SerializedName("dict") val dict: List<Dict>? = null,
    @SerializedName("spell") val spell: Spell? = null
) {
    class Sentence(
        @SerializedName("trans") val trans: String? = null,
        @SerializedName("orig") val orig: String? = null,
        @SerializedName("translit") val translit: String? = null,
        @SerializedName("src_translit") val srcTranslit: String? = null
    )

    class Dict(
        @SerializedName("pos") val pos: String? = null,
        @SerializedName("terms") val terms: List<String>? = null
    )

    class Spell(
        @SerializedName("spell_res") val spell_res: String? = null
    )

    /**
     * The translation; outside the translate tab the dictionary's other meanings follow it, one
     * line per part of speech. Null when there is none.
     */
    fun getAllMeaning(translateTab: Boolean): String? {
        /**
         * Null pieces are skipped and the rest are joined with no separator, so a missing
         * sentences list gives "" and adds no line.
         */
        val translation = sentences.orEmpty().mapNotNull { it.trans }.joinToString("")
        val lines = mutableListOf<String>()
        if (translation.isNotBlank()) lines.add(translation)
        if (!translateTab) {
            dict.orEmpty().forEach { entry ->
                val terms = entry.terms.orEmpty().joinToString(", ")
                // For pos "noun" with terms ["casa", "hogar"] this adds "noun: casa, hogar"; an
                // entry with no pos adds just the terms, and an empty terms list adds nothing.
                if (terms.isNotEmpty()) lines.add(if (entry.pos.isNullOrEmpty()) terms else "${entry.pos}: $terms")
            }
        }
        /**
         * For translation "house" plus that entry this gives "house\nnoun: casa, hogar"; with no
         * lines it gives null rather than "".
         */
        return if (lines.isEmpty()) null else lines.joinToString("\n")
    }
}
