package com.app.tim.book;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's requests and database work go on in their own threads.
 */
public final class Wait {

    private Wait() {
    }

    /** Idles the main looper until the condition holds; fails after 15 s. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the final pass still counts.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Scrolls the list down half its height at a time, as a finger does, until the condition holds. */
    public static void scrollUntil(RecyclerView list, String what, BooleanSupplier condition) throws InterruptedException {
        until(what, () -> {
            // Scrolls before each check, so the list moves half a height even when the condition
            // already holds.
            list.scrollBy(0, list.getHeight() / 2);
            return condition.getAsBoolean();
        });
    }

    /** Idles the main looper for about the given time, letting background work finish. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Idles at least once, even for 0 ms.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
