package com.belmevex.easyspanish.google.admob;

import android.app.Application;

import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

/**
 * The application: starts the local model store and the app language.
 */
public class AnalyticsApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
        Lingver lingver = Lingver.init(this);

        // A language chosen with "apply on restart" in the settings takes effect now.
        PreferenceHelper preferenceHelper = new PreferenceHelper(this, "eup.mobi.spanishnews");
        if (preferenceHelper.isRestartChangeLanguage()) {
            preferenceHelper.setRestartChangeLanguage(false);
            preferenceHelper.setCurrentLanguagePosition(preferenceHelper.getValueRestartChangeLanguage());
            Locale locale = getLocale(preferenceHelper.getCurrentLanguageCode());
            if (locale != null) lingver.setLocale(this, locale);
        }
    }

    /**
     * The locale of a language code such as "es", "pt-BR" or "zh_TW"; null for no code.
     */
    public static Locale getLocale(String langCode) {
        if (langCode == null || langCode.trim().isEmpty()) return null;
        String[] parts = langCode.trim().split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
