// Stand-in for Lingver (com.yariksoffice.lingver), which no registry serves: keeps the app's chosen locale in
// SharedPreferences and applies it to the default locale and the resources' configuration.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class Lingver {
    private static final String PREFS = "lingver";
    private static final String KEY_LOCALE = "locale";
    private static Lingver instance;
    private Context appContext;

    private Lingver() {
    }

    /** Called from Application.onCreate: applies the locale stored by an earlier setLocale. */
    public static synchronized Lingver init(Application application) {
        Lingver lingver = getInstance();
        lingver.appContext = application;
        apply(application, lingver.getLocale());
        return lingver;
    }

    public static synchronized Lingver getInstance() {
        if (instance == null) instance = new Lingver();
        return instance;
    }

    /** The stored locale, or the default locale when none was stored. */
    public Locale getLocale() {
        String tag = prefs().getString(KEY_LOCALE, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    public void setLocale(Context context, Locale locale) {
        appContext = context.getApplicationContext();
        prefs().edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply();
        apply(context, locale);
        if (appContext != context) apply(appContext, locale);
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
