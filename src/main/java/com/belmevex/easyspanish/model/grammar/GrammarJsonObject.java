package com.belmevex.easyspanish.model.grammar;

import com.google.gson.annotations.SerializedName;

/** Holds Grammar, a grammar point as JSON. */
public class GrammarJsonObject {
    public static class Grammar {
        /** The structure, possibly followed by "=>" and its meaning. */
        @SerializedName("title")
        private String title;
        /** "n1".."n5" */
        @SerializedName("level")
        private String level;
        @SerializedName("category")
        private String category;

        public String getTitle() {
            return title;
        }

        public String getLevel() {
            return level;
        }

        public String getCategory() {
            return category;
        }
    }
}
