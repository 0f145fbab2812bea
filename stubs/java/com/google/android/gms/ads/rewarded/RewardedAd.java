// Stand-in for Google Mobile Ads' RewardedAd (com.google.android.gms.ads.rewarded): ads are not rebuilt here;
// every load fails, so no reward is ever earned.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(null));
    }

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
