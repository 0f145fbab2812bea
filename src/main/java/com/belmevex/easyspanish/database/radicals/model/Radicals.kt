/*
 * Value type holding one radical, compared and hashed by that string.
 */
package com.belmevex.easyspanish.database.radicals.model

data class Radicals(val radical: String)
