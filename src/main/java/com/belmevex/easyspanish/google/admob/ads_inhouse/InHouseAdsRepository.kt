/*
 * Wraps InHouseAdsService so callers get Rx Singles for fetching ads by language and country,
 * reporting an ad action, and activating gifted premium, with the service obtained from
 * BaseRepository through getService().
 */
package com.belmevex.easyspanish.google.admob.ads_inhouse

import com.belmevex.easyspanish.base.BaseRepository
import io.reactivex.Single

class InHouseAdsRepository : BaseRepository<InHouseAdsService>(
    InHouseAdsService::class.java,
    "https://product.company.example/resapi/ads/"
) {
    fun fetchAdsInHouseDetail(
        language: String,
        country: String
    ): Single<AdsInHouse> {
        return getService()
            .fetchAdsDetail(
                language,
                country
            )
    }

    fun trackClickAds(
        adGroupId: Int,
        adId: Int,
        bannerId: Int,
        click: Int,
        action: String
    ): Single<String> {
        // The action text is sent in the request's name field, and the platform is fixed to
        // android.
        return getService()
            .trackActionAds(
                adGroupId, adId, bannerId, click, action, "android"
            )
    }

    fun giftPremium(
        token: String,
        dayExpired: Int,
        transaction: String,
        provider: String
    ): Single<String> {
        // Puts the day count as text, plus transaction and provider, into the request body; the
        // token is passed unchanged as the Authorization header.
        val data = hashMapOf<String, String>()
        data["day"] = dayExpired.toString()
        data["transaction"] = transaction
        data["provider"] = provider
        return getService()
            .giftPremium(token, data)
    }
}
