@file:JvmName("GrammarKt")

package com.belmevex.easyspanish.model.offline_dictionary

// A list holding only strings is a plain list; any other element makes it a table.
fun Any.getType(): GRAMMARTYPE {
    return when (this) {
        is String -> {
            GRAMMARTYPE.TYPE_STRING
        }
        is MutableList<*> -> {
            // An empty list counts as TYPE_LIST, since all() is true on empty.
            return if (all { it is String }) {
                GRAMMARTYPE.TYPE_LIST
            } else {
                GRAMMARTYPE.TYPE_TABLE
            }
        }
        else -> GRAMMARTYPE.TYPE_UNKNOWN
    }
}
