/*
 * Lets tests wait for screen work that finishes on other threads. settle runs 100 ms of
 * main-looper time, sleeps 10 ms so background threads can post, then runs what they posted. until
 * repeats settle at most 200 times, then fails if the condition is still false.
 */
package com.belmevex.easyspanish.words;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Lets the screens' background loads finish and their main-thread parts (and animations) run. */
final class Waits {
    private Waits() {
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) settle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(getMainLooper()).idle();
    }
}
