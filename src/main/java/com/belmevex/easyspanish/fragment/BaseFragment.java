package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.AdsInterval;
import com.belmevex.easyspanish.util.app.EventState;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.eventbus.PlayVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Common base of the app's fragments: preferences, analytics, the EventBus subscribers that
 * subclasses override, and the host activity's interstitial ad.
 */
public abstract class BaseFragment extends Fragment {

    protected PreferenceHelper preferenceHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Colours of the views; subclasses call it once their views are bound.
     */
    void setupTheme() {
    }

    /**
     * True while the fragment is added to a host that is not finishing.
     */
    public boolean isSafe() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /**
     * The host activity's interstitial ad, null for premium users or a host without one.
     */
    @Nullable
    public AdsInterval getAdsInterval() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).adsInterval : null;
    }

    public void trackerEvent(String category, String action, String label) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) ((BaseActivity) activity).trackerEvent(category, action, label);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(EventSettingsHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsmobEvent(AdsHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteEvent(EventFavoriteHelper event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventState event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playVideoEvent(PlayVideoEvent event) {
    }
}
