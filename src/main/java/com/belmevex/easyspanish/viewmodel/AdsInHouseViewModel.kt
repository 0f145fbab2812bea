package com.belmevex.easyspanish.viewmodel

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyspanish.google.admob.ads_inhouse.InHouseAdsRepository
import com.belmevex.easyspanish.util.app.PreferenceHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The in-house ads feed for the app's language and the device's country, click and impression tracking
 * for it, and the gift of premium days that some of its ads offer.
 */
class AdsInHouseViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /** Shared by the fragments of one activity; null when the fragment has none. */
        fun getInstance(fragment: Fragment): AdsInHouseViewModel? =
            fragment.activity?.let { ViewModelProvider(it).get(AdsInHouseViewModel::class.java) }
    }

    private val repository = InHouseAdsRepository()
    private val disposable = CompositeDisposable()

    val adsInHouseOriginalLiveData = MutableLiveData<AdsInHouse?>()
    val giftPremiumResponseLiveData = MutableLiveData<Boolean>()

    init {
        val language = PreferenceHelper(application, "eup.mobi.spanishnews").currentLanguageCode
        disposable.add(
            repository.fetchAdsInHouseDetail(language, Locale.getDefault().country)
                .subscribeOn(Schedulers.io())
                .subscribe({ adsInHouseOriginalLiveData.postValue(it) }, { adsInHouseOriginalLiveData.postValue(null) })
        )
    }

    /** click is 1 for a click and 0 for an impression. */
    fun trackClickAds(bannerId: Int, click: Int, action: String?) {
        val ads = adsInHouseOriginalLiveData.value?.ads ?: return
        disposable.add(
            repository.trackClickAds(ads.adGroupId ?: 0, ads.adId ?: 0, bannerId, click, action ?: "")
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        )
    }

    fun giftPremium(token: String, dayExpired: Int, transaction: String, provider: String) {
        disposable.add(
            repository.giftPremium(token, dayExpired, transaction, provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ giftPremiumResponseLiveData.value = true }, { giftPremiumResponseLiveData.value = false })
        )
    }

    override fun onCleared() {
        disposable.clear()
    }
}
