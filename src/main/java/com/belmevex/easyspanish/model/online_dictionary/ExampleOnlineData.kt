/*
 * Wraps an optional list of Example records for JSON transfer; toJson and create round-trip it
 * through a default Gson instance under the key result.
 */
package com.belmevex.easyspanish.model.online_dictionary

import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.google.gson.GsonBuilder

data class ExampleOnlineData(val result: List<Example>?) {
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    companion object {
        fun create(json: String): ExampleOnlineData {
            return GsonBuilder().create()
                .fromJson(json, ExampleOnlineData::class.java)
        }
    }
}
