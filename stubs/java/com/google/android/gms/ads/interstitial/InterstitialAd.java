// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.interstitial): ads are not
// rebuilt here; every load fails, so no interstitial is ever shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(null));
    }

    public abstract void show(Activity activity);
}
