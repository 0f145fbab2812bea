// Stand-in for the Facebook SDK's LoginResult: the stand-in never produces one.
package com.facebook.login;

public class LoginResult {
    private LoginResult() {
    }
}
