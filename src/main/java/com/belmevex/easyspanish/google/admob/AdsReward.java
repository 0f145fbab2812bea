/*
 * Loads one rewarded ad at a time for users who are not premium and shows it on request. Earning
 * the reward calls increaseFreeNewsReward on the preferences. Loading starts in the constructor
 * and runs again after each show and after each show request that found no ad. isLoading keeps
 * load requests from overlapping.
 */
package com.belmevex.easyspanish.google.admob;

import android.app.Activity;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * A rewarded ad for free users: watching it to the end adds one free news item for today.
 */
public class AdsReward {
    private static final String REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    private final Activity activity;
    private final PreferenceHelper preferenceHelper;
    private RewardedAd rewardedAd;
    private boolean isLoading;

    public AdsReward(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.spanishnews");
        loadAds();
    }

    private void loadAds() {
        // No request is made for premium users, while a load is pending, or when an ad is already
        // held.
        if (preferenceHelper.getUserData().isUserPremium() || isLoading || rewardedAd != null) return;
        isLoading = true;
        RewardedAd.load(activity, REWARDED_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                isLoading = false;
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // On failure rewardedAd stays null, so the next showRewardAds shows the error
                // toast and starts another load.
                isLoading = false;
            }
        });
    }

    public void showRewardAds() {
        if (rewardedAd == null) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            loadAds();
            return;
        }
        RewardedAd ad = rewardedAd;
        // The held ad is cleared before showing, so loadAds right after can fetch the next one.
        rewardedAd = null;
        ad.show(activity, rewardItem -> preferenceHelper.increaseFreeNewsReward());
        loadAds();
    }
}
