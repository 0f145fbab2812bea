/*
 * Hides the soft keyboard. hideSoftKeyboard passes the focused view to hideKeyboardFrom, which
 * uses that view's window token. A null activity, context, view or input manager makes either call
 * do nothing.
 */
package com.belmevex.easyspanish.util.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ApplicationUtils {

    public static void hideKeyboardFrom(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view there is no window to take a token from, so nothing is hidden.
        if (view != null) hideKeyboardFrom(activity, view);
    }
}
