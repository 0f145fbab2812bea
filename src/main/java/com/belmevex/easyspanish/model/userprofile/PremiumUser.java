/*
 * Neither field has a setter, so the values come only from Gson. A feed without "users" leaves the
 * list null, and one without "total" leaves the count at 0.
 */
package com.belmevex.easyspanish.model.userprofile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The feed of premium buyers: how many there are, and some of them. */
public class PremiumUser {
    @SerializedName("total")
    private int total;
    @SerializedName("users")
    private List<User> users;

    public int getTotal() {
        return total;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * One listed buyer, with the name and image exactly as the feed gives them.
     */
    public static class User {
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
