// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): with no ad service every load ends
// in this error.
package com.google.android.gms.ads;

public final class LoadAdError {
    static final LoadAdError NO_FILL = new LoadAdError();

    private LoadAdError() {
    }
}
