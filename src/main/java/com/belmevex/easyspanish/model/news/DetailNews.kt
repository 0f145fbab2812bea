/*
 * Gson maps the article JSON onto DetailNews and its nested Content by the serialized names, so
 * each JSON key, not the Kotlin name, must stay matched (level_dele fills levelDele). levelDele
 * maps each key to a list of strings.
 */
package com.belmevex.easyspanish.model.news

import com.google.gson.annotations.SerializedName

/** A news article as the reader shows it. */
data class DetailNews(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("link") val link: String,
    @SerializedName("image") val image: String?,
    @SerializedName("date") val date: String,
    @SerializedName("tag") val tag: String?,
    @SerializedName("type") val type: String,
    @SerializedName("content") val content: Content,
    @SerializedName("level_dele") val levelDele: HashMap<String, List<String>>,
    @SerializedName("source") val source: String
) {
    /**
     * The article's media and text: video and audio may be absent, while body is declared
     * non-null.
     */
    data class Content(
        @SerializedName("video") val video: String?,
        @SerializedName("audio") val audio: String?,
        @SerializedName("body") val body: String
    )
}
