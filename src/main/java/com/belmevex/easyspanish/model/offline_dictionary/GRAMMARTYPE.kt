/*
 * Tags content as a string, a list, a table, or unknown shape.
 */
package com.belmevex.easyspanish.model.offline_dictionary

enum class GRAMMARTYPE {
    TYPE_STRING,
    TYPE_LIST,
    TYPE_TABLE,
    TYPE_UNKNOWN
}
