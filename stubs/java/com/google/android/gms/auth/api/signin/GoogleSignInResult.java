// Stand-in for Google Play services' GoogleSignInResult: the stand-in never signs anyone in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    public boolean isSuccess() {
        return false;
    }
}
