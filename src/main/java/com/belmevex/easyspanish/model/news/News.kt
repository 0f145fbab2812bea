/*
 * Models a news item that Gson reads from and writes to JSON. The outer record holds an id, a key
 * and a nested Value that carries the article's content and per-level maps. A Value can become a
 * DetailNews when it has a body, passing along its id.
 */
package com.belmevex.easyspanish.model.news

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class News(
    @SerializedName("id") val idParent: String,
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: Value,
){

    /**
     * Gson skips transient fields, so type is never read from or written to JSON.
     */
    @Transient
    val type = 0

    companion object{
        val LEVEL_1 = "1"
        val LEVEL_2 = "2"
        val LEVEL_3 = "3"
        val LEVEL_4 = "4"
        val LEVEL_5 = "5"
        val LEVEL_6 = "6"
        val UNKNOW = "unknown"


        fun create(json: String): News {
            return GsonBuilder().create().fromJson(json, News::class.java)
        }
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
    data class Value(
        @SerializedName("title") val title: String,
        @SerializedName("kind") val type: String,
        @SerializedName("desc") val desc: String,
        @SerializedName("image") var image: String?,
        @SerializedName("source") val source: String,
        @SerializedName("video") val video: String?,
        @SerializedName("dele") val dele: HashMap<String, Int>? = null,
        @SerializedName("audio") val audio: String? = null,
        @SerializedName("body") val body: String? = null,
        @SerializedName("link") val link: String,
        @SerializedName("date") val date: String,
        @SerializedName("tag") val tag: String?,
        @SerializedName("level_dele") val levelDele: HashMap<String, List<String>>

    ){
        /**
         * id is excluded from JSON, so callers must assign it after create for getAsDetailNews to
         * carry a real id.
         */
        @Transient
        var id = ""
        companion object{
            fun create(json: String): Value {
                return GsonBuilder().create().fromJson(json, Value::class.java)
            }
        }

        /**
         * Returns 0 when dele or its entry for level is missing; for example, with dele {"2":5},
         * level "3" gives 0.
         */
        fun getDele(level: String):Int{
            return dele?.get(level) ?: 0
        }
        fun toJson(): String {
            return GsonBuilder().create().toJson(this)
        }

        /**
         * A missing body yields null; otherwise video, audio and body are packed into a Content.
         */
        fun getAsDetailNews(): DetailNews? {
            val content = body?.let { DetailNews.Content(video, audio, it) } ?: return null
            return DetailNews(
                id,
                title,
                link,
                image,
                date,
                tag,
                type, content, levelDele, source)
        }
    }
}
