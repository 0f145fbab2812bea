/*
 * Builds and starts a tour of highlight circles over a screen's tab bar and toolbar menu items,
 * with one sequence per screen. Each target passes through style so all circles share the same
 * look. With continueOnCancel, dismissing one target moves the tour on to the next target instead
 * of ending it.
 */
package com.belmevex.easyspanish.util.ui;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.belmevex.easyspanish.R;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Guided tours that point at a screen's toolbar actions and tabs one after another. Throws
 * IllegalArgumentException or IllegalStateException when a target is not laid out yet.
 */
public class TapTargetHelper {

    /**
     * Main screen tour, in this order: the tab bar, then the voice, camera and settings items. The
     * toolbar must already hold those item ids.
     */
    public void createTipMain(Activity activity, Toolbar toolbar, NavigationTabBar navTabBar) {
        new TapTargetSequence(activity).continueOnCancel(true).targets(
                style(TapTarget.forView(navTabBar, activity.getString(R.string.tip_tabs_title), activity.getString(R.string.tip_tabs_desc))),
                style(TapTarget.forToolbarMenuItem(toolbar, R.id.item_voice, activity.getString(R.string.tip_voice_title), activity.getString(R.string.tip_voice_desc))),
                style(TapTarget.forToolbarMenuItem(toolbar, R.id.item_camera, activity.getString(R.string.tip_camera_title), activity.getString(R.string.tip_camera_desc))),
                style(TapTarget.forToolbarMenuItem(toolbar, R.id.item_settings, activity.getString(R.string.tip_settings_title), activity.getString(R.string.tip_settings_desc)))
        ).start();
    }

    /**
     * Word review screen tour, in this order: the tab bar, then the sort and export items.
     */
    public void createTipWordReview(Activity activity, Toolbar toolbar, NavigationTabBar navTabBar) {
        new TapTargetSequence(activity).continueOnCancel(true).targets(
                style(TapTarget.forView(navTabBar, activity.getString(R.string.tip_review_tabs_title), activity.getString(R.string.tip_review_tabs_desc))),
                style(TapTarget.forToolbarMenuItem(toolbar, R.id.item_sort, activity.getString(R.string.tip_sort_title), activity.getString(R.string.tip_sort_desc))),
                style(TapTarget.forToolbarMenuItem(toolbar, R.id.item_export, activity.getString(R.string.tip_export_title), activity.getString(R.string.tip_export_desc)))
        ).start();
    }

    /**
     * Gives every target a primary-coloured outer circle and light text, and lets a tap outside
     * dismiss it. The styled target goes straight into the targets list.
     */
    private TapTarget style(TapTarget target) {
        return target.outerCircleColor(R.color.colorPrimary).textColor(R.color.colorTextLight).cancelable(true);
    }
}
