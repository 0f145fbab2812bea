/*
 * Holds a grammar lookup reply (a found flag, a key and an optional Grammar list) and converts it
 * to and from JSON with a default Gson instance.
 */
package com.belmevex.easyspanish.model.online_dictionary

import com.belmevex.easyspanish.model.offline_dictionary.Grammar
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class GrammarOnlineData(
    @SerializedName("found")
    val found: Boolean,
    @SerializedName("key")
    val key: String,
    @SerializedName("result")
    val result: List<Grammar>?
) {
    /**
     * A null result is left out of the output, because default Gson skips null fields.
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    companion object {
        fun create(json: String): GrammarOnlineData {
            return GsonBuilder().create()
                .fromJson(json, GrammarOnlineData::class.java)
        }
    }
}
