/*
 * Holds per-field validation messages read from a JSON error body and renders them as one string
 * or back to JSON. create returns null instead of throwing when Gson rejects the text, so callers
 * must handle a missing result.
 */
package com.belmevex.easyspanish.model.user

import android.util.MalformedJsonException
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class HandleError(
    @SerializedName("name") val name: List<String>?,
    @SerializedName("email") val email: List<String>?,
    @SerializedName("password") val password: List<String>?,
    @SerializedName("language") val language: List<String>?
) {
    companion object {
        fun create(json: String): HandleError? {
            val gson = GsonBuilder().create()
            return try {
                // A field missing from the JSON is left null, and toString then skips it.
                gson.fromJson(json, HandleError::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } catch (e: MalformedJsonException) {
                null
            }
        }
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    // Concatenates the first message of each non-empty error list
    override fun toString(): String {
        // Messages are appended in name, email, password, language order with no separator, so
        // {"email":["Taken."],"password":["Too short."]} yields "Taken.Too short.".
        var result = ""
        name?.let {
            if (it.isNotEmpty()) result += it.first()
        }
        email?.let {
            if (it.isNotEmpty()) result += it.first()
        }
        password?.let {
            if (it.isNotEmpty()) result += it.first()
        }
        language?.let {
            if (it.isNotEmpty()) result += it.first()
        }
        return result
    }
}
