package com.belmevex.easyspanish.model.offline_dictionary

import com.google.gson.annotations.SerializedName

/**
 * A dictionary entry, as the offline database and the online dictionary give it. The @Transient
 * members are display state the dictionary screens fill in.
 */
class Word(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("word") val word: String = "",
    @SerializedName("pronounce") val pronounceStr: String? = null,
    /** The DELE level of the word, "A1".."C2". */
    @SerializedName("dele") val deleTag: String? = null,
    @SerializedName("contents") val contents: List<Content> = emptyList(),
    @SerializedName("snym") val snymWord: List<SnymWord>? = null,
    @SerializedName("family") val wordFamily: List<WordFamily>? = null,
    /** Tense key (htd, qkd, httd, htht) → {"w": form, "p": pronunciation}. */
    @SerializedName("conjugation") val conjugation: Map<String, Map<String, String>>? = null
) {
    /**
     * One state per dictionary tag (all, general, phrases, major, synonyms, family): -1 not
     * present, 0 present, 1 selected.
     */
    @Transient
    val tagDictState: MutableList<Int> = mutableListOf(-1, -1, -1, -1, -1, -1)

    @Transient
    var tags: List<String>? = null

    @Transient
    var isFavorite: Boolean? = null

    /** True when the entry comes from a dictionary that reads from Spanish. */
    @Transient
    var isEnVi: Boolean? = null

    /** True when the meaning comes from machine translation, not from the dictionary. */
    @Transient
    var isGGTrans: Boolean = false

    @Transient
    var canShowTag: Boolean? = null

    /** The word as shown, with the search highlighted and the pronunciation added. */
    @Transient
    var wordSetter: CharSequence? = null

    /** Gives the pronunciation to show beside the word and the one under the Spanish voice. */
    fun getPronounceElements(callback: (pronounce: String, esPronounce: String) -> Unit) {
        val pronounce = pronounceStr ?: ""
        callback(pronounce, pronounce)
    }

    /** The first three meanings, joined by "; ". */
    fun getShortMean(): String {
        return contents.flatMap { it.means ?: emptyList() }
            .mapNotNull { it.mean?.trim() }
            .filter { it.isNotEmpty() }
            .take(3)
            .joinToString("; ")
    }

    /** The meanings of one part of speech (kind) in one field ("major", "phrases", …). */
    class Content(
        @SerializedName("field") val field: String? = null,
        @SerializedName("kind") val kind: String? = null,
        @SerializedName("means") val means: List<Mean>? = null
    )

    /** examples holds example ids (numbers) or whole examples (objects). */
    class Mean(
        @SerializedName("mean") val mean: String? = null,
        @SerializedName("explain") val explain: String? = null,
        @SerializedName("examples") val examples: List<Any>? = null
    ) {
        @Transient
        var meanSetter: CharSequence? = null

        /** Whether the meaning row is shown; null counts as shown. */
        @Transient
        var show: Boolean? = null

        val isShow: Boolean
            get() = show != false
    }
}
