/*
 * Models the in-house ad response that Gson fills from the server. It holds a status and one Ads
 * block with sale entries, up to three tiers of promoted items, and a sale window given as epoch
 * seconds alongside the server's current time. Ads uses those three numbers to decide whether a
 * sale is running and to format the window for display. SaleAndroid turns its text percent into a
 * number, and TopAndroid works out how many gift days an action grants.
 */
package com.belmevex.easyspanish.google.admob.ads_inhouse

import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class AdsInHouse(
    @SerializedName("status")
    val status: Int?,
    @SerializedName("Ads")
    val ads: Ads
) {
    class Ads(
        @SerializedName("ad_id")
        val adId: Int?,
        @SerializedName("ad_group_id")
        val adGroupId: Int?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("language")
        val language: String?,
        @SerializedName("daily")
        val daily: Int?,
        @SerializedName("sale_android")
        val saleAndroid: List<SaleAndroid>?,
        @SerializedName("sub_android")
        val subAndroid: Any?,
        @SerializedName("top_1_android")
        var top1Android: TopAndroid?,
        @SerializedName("top_2_android")
        var top2Android: List<TopAndroid>?,
        @SerializedName("top_3_android")
        var top3Android: List<TopAndroid>?,
        @SerializedName("end_android")
        val endAndroid: Int?,
        @SerializedName("start_android")
        val startAndroid: Int?,
        @SerializedName("timeServer")
        val timeServer: Int?
    ) {
        /**
         * True only when all three times are present and start <= server time < end; e.g. with
         * start 100 and end 200, time 150 gives true and time 200 gives false.
         */
        fun isSale() : Boolean {
            return (startAndroid != null && endAndroid != null && timeServer != null
                    && startAndroid <= timeServer && endAndroid > timeServer)
        }

        /**
         * Renders the window as "dd/MM - dd/MM" in the device's default time zone, returning an
         * empty result when either bound is missing.
         */
        fun getDate(): String {
            if (startAndroid == null || endAndroid == null) return ""
            val sdf2 = SimpleDateFormat("dd/MM")
            try {
                // Times arrive in seconds; multiplying by 1000L converts them to milliseconds as a
                // Long, so large values don't overflow Int.
                val date = Date(startAndroid * 1000L)
                val date2 = Date(endAndroid * 1000L)
                if (date != null && date2 != null) {
                    return "${sdf2.format(date)} - ${sdf2.format(date2)}"
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }
    }

    class SaleAndroid(
        @SerializedName("premium")
        var premium: String,
        @SerializedName("percent")
        private var percent: String
    ) {
        /**
         * Parses the percent text, so "30" gives 30 and non-numeric text gives 0 instead of
         * throwing.
         */
        fun getPercent(): Int {
            return try {
                percent.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }
    }

    data class TopAndroid(
        @SerializedName("action")
        val action: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("link")
        val link: String?,
        @SerializedName("package")
        val packageField: String?,
        @SerializedName("image")
        var image: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("button")
        val button: String?,
    ) {
        /**
         * Only share and rating actions grant days: the default is 7, replaced by link when it
         * parses as an integer (link "14" gives 14), while null or non-numeric link keeps 7 and
         * any other action gives 0.
         */
        fun getDayExpiredGift(): Int {
            var day = 0
            if (action == "share" || action == "rating") {
                day = 7
                try {
                    val d = link?.toInt()
                    d?.let {
                        day = d
                    }
                } catch (e: NumberFormatException) {
                }
            }
            return day
        }
    }
}
