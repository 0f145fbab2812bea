/*
 * Declares the Retrofit endpoints behind the repository: a GET for ad details, a form-encoded POST
 * recording an ad action, and a POST that activates gifted premium, each returning a single Rx
 * result.
 */
package com.belmevex.easyspanish.google.admob.ads_inhouse

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface InHouseAdsService {
    /**
     * Platform and project id are fixed in the path, while language and country are appended as
     * query parameters.
     */
    @GET("adsInhouse?platform=android&project_id=24")
    fun fetchAdsDetail(
        @Query("language") language: String,
        @Query("country") country: String
    ): Single<AdsInHouse>

    @FormUrlEncoded
    @POST("adsInhouseAction")
    fun trackActionAds(
        @Field("ad_group_id") adGroupId: Int,
        @Field("ad_id") adId: Int,
        @Field("banner_id") bannerId: Int,
        @Field("click") click: Int,
        @Field("name") name: String,
        @Field("platforms") platform: String
    ): Single<String>

    /**
     * The URL is absolute, so Retrofit sends this call there instead of to the base URL.
     */
    @POST("https://api-spanish.company.example/api/premium/active-gift")
    fun giftPremium(
        @Header("Authorization") token: String,
        @Body data: HashMap<String, String>
    ): Single<String>
}
