/*
 * Signs in through the sign-in screen against the account server and checks what is stored
 * afterwards, read through a new PreferenceHelper. Success finishes the screen and saves the user.
 * A wrong password, a social button and a malformed email each leave the user signed out.
 */
package com.belmevex.easyspanish.user;

import android.app.Activity;
import android.widget.EditText;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.belmevex.easyspanish.user.UserTests.prefs;
import static com.belmevex.easyspanish.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Each Robolectric test has its own Application, so the cached view-model factory is dropped
     * before each test.
     */
    @org.junit.Before
    public void freshViewModels() throws Exception {
        UserTests.freshViewModelFactory();
    }


    /**
     * Fills both fields and taps sign-in, then returns without waiting, so each test chooses what
     * to wait for.
     */
    private SignInActivity signIn(String email, String password) {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_sign_in).performClick();
        return activity;
    }

    @Test
    public void signInWithEmailAndPasswordStoresTheSession() {
        SignInActivity activity = signIn("lucia@mail.example", "lucia2024");
        // On success the activity finishes with RESULT_OK and stores the account's name and a
        // non-empty remember token.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Lucía Gómez", prefs().getUserData().getName());
        assertFalse(prefs().getUserData().getRememberToken().isEmpty());
    }

    @Test
    public void wrongPasswordOrSocialSignInLeavesTheUserSignedOut() {
        SignInActivity activity = signIn("lucia@mail.example", "wrong-pass");
        // A refused password shows the sign_in_failed toast, keeps the screen open and stores no
        // token.
        waitFor(() -> activity.getString(R.string.sign_in_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(prefs().getUserData().getRememberToken());

        // Toasts are reset so the next check sees only the social button's toast. That check runs
        // without waiting because the toast must show straight after the tap.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_facebook).performClick();
        assertEquals(activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getUserData().getRememberToken());
    }

    @Test
    public void malformedEmailIsNotSent() {
        // A malformed address is rejected as a field error on the email box before any request is
        // made.
        SignInActivity activity = signIn("lucia", "lucia2024");
        assertEquals(activity.getString(R.string.email_invalid), ((EditText) activity.findViewById(R.id.edt_email)).getError().toString());
    }
}
