/*
 * Lets tests wait for work that the app finishes on background threads and hands back to the main
 * looper, by running that looper and re-checking a condition until it holds or time runs out.
 */
package com.telleza.merchantapp;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for answers that the app posts to the main looper from a background request: the looper
 * (paused under Robolectric) runs what has been posted until the condition holds.
 */
public final class Async {

    private static final long TIMEOUT_SECONDS = 10;

    private Async() {
    }

    /** Fails the test when the condition does not hold within ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(TIMEOUT_SECONDS);
        while (true) {
            // Runs every task posted so far on the paused main looper, so answers from background
            // requests reach the views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked after the last idle and before the deadline test, so one
            // that turns true right at the deadline still passes.
            if (System.nanoTime() > deadline) {
                throw new AssertionError("Condition not met within " + TIMEOUT_SECONDS + " s");
            }
            try {
                // The short sleep gives background threads time to post their answers between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
