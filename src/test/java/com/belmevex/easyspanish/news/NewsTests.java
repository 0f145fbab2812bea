/*
 * Shared helpers for the news tests: they start the main screen, move the main looper forward in
 * fixed steps so posted and delayed work runs, and poll conditions that depend on background
 * threads. Polling mixes virtual looper time with real sleeps, since work on other threads only
 * finishes in real time. Taps and row lookups end with an idle step, so views reflect their
 * effects before assertions run.
 */
package com.belmevex.easyspanish.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the news tests share: starting the main screen, waiting for its background loads, rows and taps. */
final class NewsTests {
    private NewsTests() {
    }

    static PreferenceHelper prefs() {
        // Each call builds a new helper over the same named preference file, so reads see whatever
        // the app stored under that name.
        return new PreferenceHelper(RuntimeEnvironment.getApplication(), "eup.mobi.spanishnews");
    }

    /** Test data: the stored user is premium. */
    static void makePremium() {
        prefs().setUserData(User.Companion.create("{\"id\":\"7\",\"username\":\"Ana\",\"is_premium\":true}"));
    }

    static MainActivity startMain(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Polls up to 1000 rounds; each round advances the main looper by 50 ms of virtual time and
     * sleeps 10 ms of real time so background loads can post back. At worst that is about 10 s of
     * real time and 50 s of virtual time before the final check fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        // Runs main-looper tasks due within the next 500 ms of virtual time, enough for posted
        // callbacks and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static int count(RecyclerView list) {
        // A list whose adapter is not set yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, laid out (the list is measured on a tall screen first). */
    static View row(RecyclerView list, int position) {
        // No view holders exist until the list is measured and laid out. A 1080 by 6000 pixel size
        // keeps many rows bound at once, and scrolling brings a further position in. A position
        // that is still unbound makes the final lookup throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
