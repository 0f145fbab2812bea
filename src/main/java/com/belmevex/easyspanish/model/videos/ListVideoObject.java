/*
 * Gson reads a page of videos into a list of VideoObject, mapping each field from snake_case keys
 * such as name_vn and is_favorite. The server fields are read-only. Only the favourite and seen
 * flags have setters, so local state can be written onto an item after it is parsed.
 */
package com.belmevex.easyspanish.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of the video list API. */
public class ListVideoObject {
    @SerializedName("videoObjects")
    private List<VideoObject> videoObjects;

    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    /**
     * One video. url is a YouTube watch URL (its id follows the first "="); isFavorite and isSeen
     * are 0 or 1 flags kept locally.
     */
    public static class VideoObject {
        @SerializedName("id")
        private int id;
        @SerializedName("url")
        private String url;
        @SerializedName("name")
        private String name;
        /**
         * Localised titles, one per language key; any of them is null when the feed omits it.
         */
        @SerializedName("name_vn")
        private String nameVn;
        @SerializedName("name_en")
        private String nameEn;
        @SerializedName("name_ro")
        private String nameRo;
        @SerializedName("image")
        private String image;
        /**
         * A view count; a missing key leaves it 0.
         */
        @SerializedName("view")
        private int view;
        @SerializedName("tag")
        private String tag;
        /**
         * Kept as text; it is not parsed into a number here.
         */
        @SerializedName("duration")
        private String duration;
        /**
         * Stored as int rather than boolean so that 0 and 1 match the JSON; the setters write any
         * int unchecked.
         */
        @SerializedName("is_favorite")
        private int isFavorite;
        @SerializedName("is_seen")
        private int isSeen;

        public int getId() {
            return id;
        }

        /**
         * Returned exactly as parsed. For a URL ending in watch?v=abc123 the id after the first
         * "=" is abc123, and any later parameters such as &t=5 follow it in the same string.
         */
        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getNameVn() {
            return nameVn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getNameRo() {
            return nameRo;
        }

        public String getImage() {
            return image;
        }

        public int getView() {
            return view;
        }

        public String getTag() {
            return tag;
        }

        public String getDuration() {
            return duration;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void setIsSeen(int isSeen) {
            this.isSeen = isSeen;
        }
    }
}
