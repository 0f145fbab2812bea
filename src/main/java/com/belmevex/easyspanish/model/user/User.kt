/*
 * Models an account record deserialized by Gson, whose SerializedName keys map the server's
 * snake_case names, and decides whether the account currently has premium access from a flag and
 * an expiry time.
 */
package com.belmevex.easyspanish.model.user

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("id") val id: String,
    @SerializedName("username") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("image") var image: String?,
    @SerializedName("provider") val provider: String?,
    @SerializedName("provider_id") val providerId: String?,
    @SerializedName("apple_token") val appleToken: String?,
    @SerializedName("apple_user") val appleUser: String?,
    @SerializedName("remember_token") val rememberToken: String?,
    @SerializedName("language") val language: String,
    @SerializedName("is_premium") var isPremium: Boolean,
    @SerializedName("premium_expired") var premiumExpired: Long,
    @SerializedName("status") val status: Int?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("level") val levelDELE: String?,
    @SerializedName("device_id") var deviceId: List<String>?,
    @SerializedName("share") var share: Boolean?,
    @SerializedName("rating") var rating: Boolean?
) {
    // premiumExpired is stored in seconds
    fun isPremiumDay(): Boolean {
        try {
            // Scaling to milliseconds matches System.currentTimeMillis; for example premiumExpired
            // 1,700,000,000 becomes 1,700,000,000,000 ms, so access lasts until the clock passes
            // that instant.
            if (premiumExpired * 1000 > System.currentTimeMillis()) {
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    fun isUserPremium(): Boolean {
        // The flag suffices on its own; otherwise a future expiry still counts, so an account with
        // isPremium false but an unexpired time is premium.
        return isPremium || isPremiumDay()
    }

    fun getPremiumDay(): Long {
        var result: Long = 0
        try {
            result = premiumExpired
        } catch (ignored: NumberFormatException) {
        } catch (ignored: ClassCastException) {
        }
        return result
    }

    companion object {
        fun create(json: String): User {
            // Unlike HandleError.create, a malformed string here throws from Gson rather than
            // returning null.
            return GsonBuilder().create().fromJson(json, User::class.java)
        }
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
