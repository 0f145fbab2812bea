// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): ads are not rebuilt here, so there is
// no ad service to start, configure or mute.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
