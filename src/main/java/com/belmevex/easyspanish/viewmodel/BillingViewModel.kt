/*
 * Connects to Play Billing once, at construction. On a successful setup it queries the one-time
 * lifetime product and then the two subscriptions. Purchase results come back through
 * onPurchasesUpdated, since this object is the client's listener. A successful purchase, or an
 * owned product found by restore, goes through grantPremium. Screens receive results through
 * LiveData and EventBus events. onCleared disposes the sale-feed request and ends the billing
 * connection.
 */
package com.belmevex.easyspanish.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.belmevex.easyspanish.google.admob.AdsHelper
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyspanish.google.admob.ads_inhouse.InHouseAdsRepository
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Google Play purchases of premium: the three products [lifetime, 12 months, 3 months] with their prices,
 * buying one, and restoring those already owned. An owned product makes the stored user premium. Also
 * carries the sale feed (the in-house ads) that the premium screens show.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application), PurchasesUpdatedListener {
    companion object {
        const val SKU_LIFETIME = "preforevermonths"
        const val SKU_12_MONTHS = "pre12months"
        const val SKU_3_MONTHS = "pre3months"

        fun newInstance(owner: ViewModelStoreOwner): BillingViewModel =
            ViewModelProvider(owner).get(BillingViewModel::class.java)
    }

    private val preferenceHelper = PreferenceHelper(application, "eup.mobi.spanishnews")
    private val disposable = CompositeDisposable()
    /**
     * Purchase updates go to this view model's onPurchasesUpdated. enablePendingPurchases is
     * required by the billing library before build.
     */
    private val billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()

    val skuListLiveData = MutableLiveData<List<SkuDetails>>()
    val saleOffLiveData = MutableLiveData<AdsInHouse?>()
    val purchaseSuccessLiveData = MutableLiveData<Purchase>()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Any other response leaves skuListLiveData without a value.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) querySkuDetails()
            }

            override fun onBillingServiceDisconnected() {}
        })
        disposable.add(
            InHouseAdsRepository().fetchAdsInHouseDetail(preferenceHelper.currentLanguageCode, Locale.getDefault().country)
                .subscribeOn(Schedulers.io())
                .subscribe({ saleOffLiveData.postValue(it) }, { saleOffLiveData.postValue(null) })
        )
    }

    private fun querySkuDetails() {
        val lifetime = SkuDetailsParams.newBuilder().setSkusList(listOf(SKU_LIFETIME))
            .setType(BillingClient.SkuType.INAPP).build()
        val subscriptions = SkuDetailsParams.newBuilder().setSkusList(listOf(SKU_12_MONTHS, SKU_3_MONTHS))
            .setType(BillingClient.SkuType.SUBS).build()
        // The two queries run one after the other, since INAPP and SUBS need separate params. If
        // either fails, the list is not published.
        billingClient.querySkuDetailsAsync(lifetime) { result, inApp ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return@querySkuDetailsAsync
            billingClient.querySkuDetailsAsync(subscriptions) { subsResult, subs ->
                if (subsResult.responseCode != BillingClient.BillingResponseCode.OK) return@querySkuDetailsAsync
                val all = (inApp ?: listOf()) + (subs ?: listOf())
                // Order comes from this fixed id list, not from the store. If the store returns 12
                // months, lifetime, 3 months, the result is still lifetime, 12 months, 3 months.
                val ordered = listOf(SKU_LIFETIME, SKU_12_MONTHS, SKU_3_MONTHS)
                    .mapNotNull { id -> all.firstOrNull { it.sku == id } }
                // If any product is missing, the size is below 3 and nothing is posted, so
                // observers always see all three entries.
                if (ordered.size == 3) skuListLiveData.postValue(ordered)
            }
        }
    }

    fun purchase(activity: Activity, skuDetails: SkuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when {
            // Any successful update with purchases grants premium, whatever the product. Only the
            // first purchase goes to purchaseSuccessLiveData.
            result.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty() -> {
                grantPremium()
                purchaseSuccessLiveData.postValue(purchases[0])
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.PURCHASE_SUCCESS))
            }
            // A user cancel posts nothing. Every other non-OK code, and OK with no purchases,
            // posts SIGNATURE_UNAVAILABLE.
            result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED ->
                EventBus.getDefault().post(EventSettingsHelper(EventBusState.SIGNATURE_UNAVAILABLE))
        }
    }

    /** Looks for owned products; [showResult] tells the user whether any was found. */
    fun restore(showResult: Boolean) {
        // Queries both product types synchronously. A type whose query fails counts as owning
        // nothing.
        val owned = listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS).flatMap { type ->
            val purchases = billingClient.queryPurchases(type)
            if (purchases.billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                purchases.purchasesList ?: listOf() else listOf()
        }
        // restore only sets premium. Finding nothing leaves the stored flag as it was.
        if (owned.isNotEmpty()) grantPremium()
        if (showResult) EventBus.getDefault().post(
            EventSettingsHelper(if (owned.isNotEmpty()) EventBusState.RESTORE_SUCCESS else EventBusState.RESTORE_FAILED)
        )
    }

    private fun grantPremium() {
        val user = preferenceHelper.userData
        user.isPremium = true
        // The change is saved only by assigning userData back. The event then tells ad holders to
        // remove ads.
        preferenceHelper.userData = user
        EventBus.getDefault().post(AdsHelper(AdsHelper.State.REMOVE_ADS))
    }

    override fun onCleared() {
        // Disposing the feed request stops its callback from posting after the view model is gone.
        // endConnection releases the billing service.
        disposable.clear()
        billingClient.endConnection()
    }
}
