/*
 * Puts a banner ad into a given container for users who are not premium, and hides the container
 * for premium users. The container's visibility is left alone until the ad loads. It is then made
 * visible and, after layout, its height is given to the activity if that activity implements
 * BannerEvent. The object observes the lifecycle passed in. On ON_DESTROY it destroys the ad view
 * and unregisters itself.
 */
package com.belmevex.easyspanish.google.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner ad in a container of the screen, for free users only. Once the banner is shown, an
 * activity that is a BannerEvent is told its height so the content can make room for it.
 */
public class AdsBanner implements LifecycleEventObserver {
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    private final Activity activity;
    private AdView adView;

    public AdsBanner(Activity activity, Lifecycle lifecycle) {
        this.activity = activity;
        lifecycle.addObserver(this);
    }

    public void createBanner(ViewGroup container, boolean isLarge) {
        // Without a container there is nowhere to show the ad, so nothing happens.
        if (container == null) return;
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "eup.mobi.spanishnews");
        if (preferenceHelper.getUserData().isUserPremium()) {
            container.setVisibility(View.GONE);
            return;
        }
        // Calling createBanner again replaces the ad. The previous view is destroyed first, so
        // only one ad view is held at a time.
        if (adView != null) adView.destroy();
        adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(isLarge ? AdSize.LARGE_BANNER : AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
                // post runs after the container has been laid out with the ad, so getHeight
                // returns the banner's real height rather than 0. Activities that are already
                // finishing are skipped.
                container.post(() -> {
                    if (activity instanceof BannerEvent && !activity.isFinishing())
                        ((BannerEvent) activity).updateContentViewWithBanner(container.getHeight());
                });
            }
        });
        // Clears any earlier banner from the container, so only the new view is in it.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering stops further events. Nulling adView keeps a later createBanner from
            // destroying the same view again.
            source.getLifecycle().removeObserver(this);
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
        }
    }
}
