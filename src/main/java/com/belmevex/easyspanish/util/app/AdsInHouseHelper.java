package com.belmevex.easyspanish.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.viewmodel.AdsInHouseViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries out what an in-house ad offers when its button is pressed, then runs onDone.
 */
public class AdsInHouseHelper {

    /**
     * "package" opens the app's store page, "premium" the premium sheet (through UPGRADE_PREMIUM,
     * which the main screen opens), "share" and "rating" share or rate this app and then ask the
     * server for the ad's gift of premium days for the signed-in user (transaction and provider
     * go with the request), and any other action opens the ad's link.
     */
    public static void actionAds(AdsInHouse.TopAndroid ads, Context context, Activity activity, PreferenceHelper preferenceHelper,
                                 AdsInHouseViewModel adsInHouseViewModel, FragmentManager fragmentManager,
                                 String transaction, String provider, VoidCallback onDone) {
        String action = ads.getAction() == null ? "" : ads.getAction().toLowerCase();
        switch (action) {
            case "package":
                if (ads.getPackageField() != null && !ads.getPackageField().isEmpty()) {
                    AlertHelper.openStorePage(activity, ads.getPackageField());
                }
                break;
            case "premium":
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
                break;
            case "share":
            case "rating":
                if (action.equals("share")) {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                            context.getString(R.string.share_desc) + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    activity.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
                } else {
                    AlertHelper.openStorePage(activity, context.getPackageName());
                }
                String token = preferenceHelper.getUserData().getRememberToken();
                if (token == null || token.isEmpty()) {
                    AlertHelper.showTipAlert(activity, R.drawable.alert, context.getString(R.string.not_login),
                            context.getString(R.string.login_to_use_this_feture), null);
                } else if (adsInHouseViewModel != null) {
                    adsInHouseViewModel.giftPremium(token, ads.getDayExpiredGift(), transaction, provider);
                }
                break;
            default:
                if (ads.getLink() != null && !ads.getLink().isEmpty()) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ads.getLink())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                break;
        }
        if (onDone != null) onDone.execute();
    }
}
