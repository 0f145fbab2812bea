/*
 * Holds one grammar entry that Gson fills from the JSON keys id, title, level, contents and tag.
 * getTag then returns the tags as one string.
 */
package com.belmevex.easyspanish.model.offline_dictionary

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

class Grammar constructor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String?,
    val tagStr: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("contents")
    val contentsResults: List<GrammarContent>,
    @SerializedName("tag")
    private val tagObj: List<String>? = null
) {
    /**
     * Gson skips transient fields, so this stays null unless code outside the JSON mapping sets
     * it.
     */
    @Transient
    var isFavorite: Boolean? = null

    // Uses the raw tag string if present, otherwise serializes the tag list to JSON.
    fun getTag(): String? {
        return try {
            // If tagStr and tagObj are both null, the inner return exits with null. Example: the
            // tag list [a, b] becomes ["a","b"].
            tagStr ?: Gson().toJson(tagObj ?: return null)
        } catch (e: JsonSyntaxException) {
            null
        }
    }
}
