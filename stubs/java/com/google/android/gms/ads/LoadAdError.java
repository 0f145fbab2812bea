// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads): the error a failed ad load reports.
// The stand-in ads fail every load and hand the callback null in its place.
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}
