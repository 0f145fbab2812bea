/*
 * Gson maps one content block: "text" to a string, "arr_1" to a list, and "arr_2" to rows of
 * strings.
 */
package com.belmevex.easyspanish.model.offline_dictionary

import com.google.gson.annotations.SerializedName

class GrammarContent constructor(
    @SerializedName("text")
    var grammarString: String,
    @SerializedName("arr_1")
    var grammarList: List<String>,
    @SerializedName("arr_2")
    var grammarTable: List<List<String>>
)
