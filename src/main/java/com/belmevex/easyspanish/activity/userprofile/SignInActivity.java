package com.belmevex.easyspanish.activity.userprofile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.viewmodel.UserViewModel;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;

/**
 * Sign in with e-mail and password against the account server; Google and Facebook sign-in go through their
 * SDKs. A successful sign-in stores the user, answers RESULT_OK and closes the screen.
 */
public class SignInActivity extends BaseActivity {
    private static final int GOOGLE_SIGN_IN_CODE = 9001;
    private EditText edtEmail, edtPassword;
    private ProgressBar progressBar;
    private UserViewModel userViewModel;
    private GoogleApiClient googleApiClient;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        progressBar = findViewById(R.id.progress_bar);

        userViewModel = UserViewModel.Companion.newInstance(this);
        userViewModel.getLoginLiveData().observe(this, this::onLogin);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // the account server takes e-mail sign-in only
                onSocialSignInFailed();
            }

            @Override
            public void onCancel() {
                onSocialSignInFailed();
            }

            @Override
            public void onError(FacebookException error) {
                onSocialSignInFailed();
            }
        });

        findViewById(R.id.btn_sign_in).setOnClickListener(v -> signInWithEmail());
        findViewById(R.id.btn_google).setOnClickListener(v -> {
            try {
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), GOOGLE_SIGN_IN_CODE);
            } catch (ActivityNotFoundException e) {
                onSocialSignInFailed();
            }
        });
        findViewById(R.id.btn_facebook).setOnClickListener(v ->
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email")));
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }

    private void signInWithEmail() {
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtEmail.setError(getString(R.string.email_invalid));
            return;
        }
        if (password.length() < 6) {
            edtPassword.setError(getString(R.string.password_must_6_characters));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        userViewModel.loginWithEmailAndPassword(email, password);
    }

    private void onLogin(User user) {
        progressBar.setVisibility(View.GONE);
        if (user != null && user.getRememberToken() != null) {
            Toast.makeText(this, getString(R.string.sign_in_success, user.getName()), Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
        }
    }

    private void onSocialSignInFailed() {
        Toast.makeText(this, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_CODE && !Auth.GoogleSignInApi.getSignInResultFromIntent(data).isSuccess()) {
            onSocialSignInFailed();
        }
    }
}
