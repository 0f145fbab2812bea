// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads): ads are not rebuilt here; the view
// stays empty and every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) post(() -> adListener.onAdFailedToLoad(LoadAdError.NO_FILL));
    }

    public void destroy() {
        adListener = null;
    }
}
