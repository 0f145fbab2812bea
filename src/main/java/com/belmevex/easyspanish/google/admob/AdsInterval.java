package com.belmevex.easyspanish.google.admob;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * A full-screen ad for free users, shown at most once per interval however often the screens
 * ask for it.
 */
public class AdsInterval {
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final long MIN_INTERVAL_MS = 3 * 60 * 1000;
    /** Shared by every screen, so moving between screens does not bring more ads. */
    private static long lastShownAt = -1;

    private final Activity activity;
    private final PreferenceHelper preferenceHelper;
    private InterstitialAd interstitialAd;
    private boolean isLoading;

    public AdsInterval(Activity activity) {
        this.activity = activity;
        preferenceHelper = new PreferenceHelper(activity, "eup.mobi.spanishnews");
        // The first ad also waits one interval, counted from the first screen that can show one.
        if (lastShownAt < 0) lastShownAt = SystemClock.elapsedRealtime();
        loadAds();
    }

    private boolean isFreeUser() {
        return !preferenceHelper.getUserData().isUserPremium();
    }

    private void loadAds() {
        if (!isFreeUser() || isLoading || interstitialAd != null) return;
        isLoading = true;
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                isLoading = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                isLoading = false;
            }
        });
    }

    public void showIntervalAds() {
        if (!isFreeUser()) return;
        if (interstitialAd == null) {
            loadAds();
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastShownAt < MIN_INTERVAL_MS) return;
        lastShownAt = now;
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
        loadAds();
    }
}
