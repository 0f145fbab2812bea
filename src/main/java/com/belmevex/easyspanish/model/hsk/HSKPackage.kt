/*
 * Holds a package record that create parses from JSON and toString writes back with Gson under the
 * same SerializedName keys; label is outside the constructor but, not being transient, is still
 * read and written by Gson.
 */
package com.belmevex.easyspanish.model.hsk

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class HSKPackage(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("time") val time: Int,
    @SerializedName("type") val type: String,
    @SerializedName("purchase") val purchase: Int
) {
    var label: String? = null

    companion object {
        const val TYPE_FREE = 0
        const val TYPE_PURCHASE = 1
        const val TYPE_TOEIC = "toeic"

        fun create(json: String): HSKPackage {
            return GsonBuilder().create().fromJson(json, HSKPackage::class.java)
        }
    }

    override fun toString(): String {
        return GsonBuilder().create().toJson(this)
    }
}
