// Stand-in for Google Play services' GoogleSignInApi (com.google.android.gms.auth.api.signin). No one is ever
// signed in with Google through the stand-in, so signing out has nothing to end.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public void signOut(GoogleApiClient client) {
    }
}
