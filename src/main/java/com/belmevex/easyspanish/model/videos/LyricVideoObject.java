package com.belmevex.easyspanish.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The lyrics of a song, one line each, as the lyrics API returns them. */
public class LyricVideoObject {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * A lyric line: the Spanish text, its romanisation and its translation, and the times it is
     * sung at (as StringHelper.convertStringToMilisecond reads them).
     */
    public static class Datum {
        @SerializedName("sentence_value")
        private String sentenceValue;
        @SerializedName("sentence_ro")
        private String sentenceRo;
        @SerializedName("sentence_vn")
        private String sentenceVn;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;

        public String getSentenceValue() {
            return sentenceValue;
        }

        public void setSentenceValue(String sentenceValue) {
            this.sentenceValue = sentenceValue;
        }

        public String getSentenceRo() {
            return sentenceRo;
        }

        public void setSentenceRo(String sentenceRo) {
            this.sentenceRo = sentenceRo;
        }

        public String getSentenceVn() {
            return sentenceVn;
        }

        public void setSentenceVn(String sentenceVn) {
            this.sentenceVn = sentenceVn;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
