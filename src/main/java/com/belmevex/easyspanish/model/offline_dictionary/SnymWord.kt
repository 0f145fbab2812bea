/*
 * Models a synonym and antonym entry as a kind plus content blocks. Each block holds "syno" and
 * "anto" as lists of string lists. Each class writes itself out with toJson, and its companion
 * create rebuilds it from a JSON string, each call using a new default Gson.
 */
package com.belmevex.easyspanish.model.offline_dictionary

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class SnymWord(
    @SerializedName("content") val content: List<Content>?,
    @SerializedName("kind") val kind: String?
) {
    class Content(
        @SerializedName("syno") val syno: List<List<String>>?,
        @SerializedName("anto") val anto: List<List<String>>?
    ){
        fun toJson(): String = GsonBuilder().create().toJson(this)

        companion object {
            fun create(json: String): Content = GsonBuilder().create().fromJson(json, Content::class.java)
        }
    }

    fun toJson(): String = GsonBuilder().create().toJson(this)

    companion object {
        // Malformed input makes Gson throw here, since nothing catches the error.
        fun create(json: String): SnymWord = GsonBuilder().create().fromJson(json, SnymWord::class.java)
    }
}
