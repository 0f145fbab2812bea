// Stand-in for Google Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin). No one is ever
// signed in with Google through the stand-in: the sign-in intent reaches no Google account picker, its result
// is never a success, and signing out has nothing to end.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult();
    }

    public void signOut(GoogleApiClient client) {
    }
}
