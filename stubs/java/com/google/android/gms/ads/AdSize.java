// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads): ads are not rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private AdSize(int width, int height) {
    }
}
