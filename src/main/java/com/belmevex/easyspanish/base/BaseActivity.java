package com.belmevex.easyspanish.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.google.admob.AdsBanner;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.AdsInterval;
import com.belmevex.easyspanish.google.admob.AdsReward;
import com.belmevex.easyspanish.google.admob.BannerEvent;
import com.belmevex.easyspanish.util.app.EventState;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yariksoffice.lingver.Lingver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * Common base of the app's activities: preferences, theme and language, the ad objects, analytics
 * and the EventBus subscribers that subclasses override.
 */
public abstract class BaseActivity extends AppCompatActivity implements BannerEvent {

    public PreferenceHelper preferenceHelper;
    public AdsBanner adsBanner;
    public AdsInterval adsInterval;
    public AdsReward adsReward;
    public int searchCount = 0;
    private long resumedAt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before the window is created, and subclasses read preferenceHelper
        // right after super.onCreate.
        initTheme();
        setupLanguage();
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // The time on the app that the profile screen shows.
        if (preferenceHelper != null) preferenceHelper.addTimeOnApp(System.currentTimeMillis() - resumedAt);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initTheme() {
        preferenceHelper = new PreferenceHelper(this, "eup.mobi.spanishnews");
        setTheme(R.style.AppTheme);
    }

    /**
     * Applies the locale chosen in the settings (kept by Lingver) to this activity's resources.
     */
    private void setupLanguage() {
        Locale locale = Lingver.getInstance().getLocale();
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        if (locale.equals(ConfigurationCompat.getLocales(config).get(0))) return;
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Colours of the views, called by the subclasses once their views are bound.
     */
    public void setupTheme() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    /**
     * Rebuilds the activity so a new theme or language is loaded.
     */
    public void resetActivity() {
        recreate();
    }

    public void trackerEvent(String category, String action, String label) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        FirebaseAnalytics.getInstance(this).logEvent(category, bundle);
    }

    @Override
    public void updateContentViewWithBanner(int bannerHeight) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(EventSettingsHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsmobEvent(AdsHelper event) {
        // Once ads are removed, no interstitial or reward ad is offered any more.
        if (event.getState() == AdsHelper.State.REMOVE_ADS) {
            adsInterval = null;
            adsReward = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventState eventState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideoEvent(PlayVideoEvent event) {
    }
}
