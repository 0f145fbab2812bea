package com.belmevex.easyspanish.google.admob;

/** Told the height of the banner once it is laid out, so the content can make room for it. */
public interface BannerEvent {
    void updateContentViewWithBanner(int bannerHeight);
}
