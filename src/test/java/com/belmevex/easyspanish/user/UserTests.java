package com.belmevex.easyspanish.user;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user-part tests share: a plain host for sheets and dialogs, waiting, and signing in as test data. */
final class UserTests {
    private UserTests() {
    }

    /** A plain themed activity to show the sheets and dialogs on, as the main screen would. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new android.widget.FrameLayout(this));
        }
    }

    /**
     * Lifecycle keeps the first Application in a static factory for every AndroidViewModel; each Robolectric
     * test has its own Application, so the factory is dropped before each test.
     */
    static void freshViewModelFactory() throws Exception {
        java.lang.reflect.Field instance = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static PreferenceHelper prefs() {
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
    }

    /** Lets the main looper (animations, posted results) and background work run until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Signs this device in with the account server and stores the user, as a finished sign-in leaves it; null when refused. */
    static User signIn(String email, String password) throws Exception {
        FormBody body = new FormBody.Builder().add("email", email).add("password", password)
                .add("device_id", prefs().getDeviceId()).build();
        Request request = new Request.Builder().url("https://api-spanish.company.example/api/user/login").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            User user = User.Companion.create(response.body().string());
            prefs().setUserData(user);
            return user;
        }
    }
}
