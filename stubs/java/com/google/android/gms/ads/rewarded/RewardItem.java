// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.rewarded): ads are not rebuilt here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
