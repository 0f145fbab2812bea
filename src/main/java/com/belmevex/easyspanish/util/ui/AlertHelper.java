package com.belmevex.easyspanish.util.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.Random;

/**
 * The app's message dialogs. Each callback may be null and runs when its button is pressed.
 */
public class AlertHelper {

    private static AlertDialog.Builder builder(Context context, int icon, String title, String desc) {
        return new AlertDialog.Builder(context, R.style.AppTheme_AlertTheme)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(desc);
    }

    private static void run(VoidCallback callback) {
        if (callback != null) callback.execute();
    }

    /** A message with one OK button. */
    public static void showTipAlert(Context context, int icon, String title, String desc, VoidCallback onOk) {
        builder(context, icon, title, desc)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> run(onOk))
                .show();
    }

    public static void showYesNoAlert(Context context, int icon, String title, String desc, VoidCallback onYes, VoidCallback onNo) {
        builder(context, icon, title, desc)
                .setPositiveButton(R.string.yes, (dialog, which) -> run(onYes))
                .setNegativeButton(R.string.no, (dialog, which) -> run(onNo))
                .show();
    }

    /**
     * Tells that a feature is for premium users (msg, or a general line when null) and offers the
     * upgrade: onUpgrade, or by default the premium sheet, which the main screen opens on
     * UPGRADE_PREMIUM.
     */
    public static void showPremiumOnlyDialog(Context context, String msg, VoidCallback onUpgrade) {
        builder(context, R.drawable.img_premium, context.getString(R.string.premium_only),
                msg != null ? msg : context.getString(R.string.update_premium_to_use_this_feature))
                .setPositiveButton(R.string.upgrade, (dialog, which) -> {
                    if (onUpgrade != null) onUpgrade.execute();
                    else EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The free news of the day are used up: upgrade, cancel, or watch an ad for one more. An
     * empty title or description gives the usual one.
     */
    public static void showDialogLimitFree(Activity activity, String title, String desc, VoidCallback onUpgrade, VoidCallback onCancel, VoidCallback onWatchAds) {
        builder(activity, R.drawable.img_premium,
                title == null || title.isEmpty() ? activity.getString(R.string.limit_news_title) : title,
                desc == null || desc.isEmpty() ? activity.getString(R.string.limit_news_desc) : desc)
                .setPositiveButton(R.string.upgrade, (dialog, which) -> run(onUpgrade))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> run(onCancel))
                .setNeutralButton(R.string.watch_ads, (dialog, which) -> run(onWatchAds))
                .show();
    }

    /** Asks for a rating and opens the app's store page on yes. */
    public static void showRateAppAlert(Activity activity) {
        if (activity.isFinishing()) return;
        builder(activity, R.drawable.img_star, activity.getString(R.string.rate_app), activity.getString(R.string.rate_app_desc))
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage(activity, activity.getPackageName()))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /** On some launches asks for a rating: one in three for premium users, one in five for others. */
    public static void checkRateApp(Activity activity, boolean isPremium) {
        if (new Random().nextInt(isPremium ? 3 : 5) == 0) showRateAppAlert(activity);
    }

    /** Opens a package's page in the store app, or on the web without one. */
    public static void openStorePage(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
