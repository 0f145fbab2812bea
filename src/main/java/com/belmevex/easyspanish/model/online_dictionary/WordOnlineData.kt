/*
 * Models a word lookup reply, which is a found flag with an optional Word list, plus a nested
 * Examples record; each class converts itself to and from JSON through its own default Gson
 * instance.
 */
package com.belmevex.easyspanish.model.online_dictionary

import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class WordOnlineData(
    @SerializedName("found")
    val found: Boolean,
    @SerializedName("result")
    val result: List<Word>?,
) {
    /**
     * Maps one example document: the _id and _rev keys fill Id and Rev, while the numeric id key
     * goes to a separate property.
     */
    data class Examples(
        @SerializedName("_id")
        val Id: String,
        @SerializedName("_rev")
        val Rev: String,
        // Renamed getter so it does not clash with the one generated for Id
        @get:JvmName("getId_2")
        @SerializedName("id")
        val id: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("e")
        val e: String,
        @SerializedName("m")
        val m: String,
        @SerializedName("language")
        val language: String,
        @SerializedName("p_cn")
        val pCn: String,
        @SerializedName("p_vn")
        val pVn: String,
        @SerializedName("p")
        val p: String
    ) {
        fun toJson(): String {
            return GsonBuilder().create().toJson(this)
        }

        companion object {
            fun create(json: String): Examples {
                return GsonBuilder().create()
                    .fromJson(json, Examples::class.java)
            }
        }
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    companion object {
        /**
         * Gson builds the object without calling the Kotlin constructor, so keys missing from the
         * JSON leave fields null or false even where they are declared non-null.
         */
        fun create(json: String): WordOnlineData {
            return GsonBuilder().create()
                .fromJson(json, WordOnlineData::class.java)
        }
    }
}
