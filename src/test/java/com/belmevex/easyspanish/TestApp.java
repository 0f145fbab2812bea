package com.belmevex.easyspanish;

import com.belmevex.easyspanish.google.admob.AnalyticsApp;
import com.bumptech.glide.Glide;

/**
 * The app as each test starts it (robolectric.properties): Robolectric makes a new Application for every test,
 * so Glide's singleton, built on an earlier test's Application, is dropped first.
 */
public class TestApp extends AnalyticsApp {
    @Override
    public void onCreate() {
        Glide.tearDown();
        super.onCreate();
    }
}
