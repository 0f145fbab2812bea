// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): Facebook login is not rebuilt here; no one
// is ever signed in with it, so logging out has nothing to end.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
