package com.belmevex.easyspanish.model.offline_dictionary

import com.google.gson.annotations.SerializedName

/**
 * Words of a word's family of one kind (or a related-word group named by field), with their
 * pronunciations in the same order when known.
 */
class WordFamily(
    @SerializedName("kind") val kind: String? = null,
    @SerializedName("field") val field: String? = null,
    @SerializedName("pronounce") val pronounce: List<String>? = null,
    @SerializedName("content") val content: List<Any> = emptyList()
)
