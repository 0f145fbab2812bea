package com.belmevex.easyspanish.util.app

class GlobalHelperKT {
    companion object {
        /** Tesseract code and name of the English OCR data. */
        const val ENGLISH_OCR_CODE = "eng"
        const val ENGLISH = "English"

        /**
         * Name of the dictionary database for a language: "es" plus the language code, with
         * English for the languages that have no dictionary of their own.
         */
        fun getDbName(langCode: String): String {
            return when (langCode) {
                "es", "vi", "ko" -> "es$langCode"
                else -> "esen"
            }
        }

        /** The language of a dictionary database name, "esvi" → "vi". */
        fun getLangByDbName(dbName: String): String {
            return dbName.removePrefix("es")
        }
    }
}
