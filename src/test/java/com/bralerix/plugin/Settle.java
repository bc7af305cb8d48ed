/*
 * Test helper that drives the main looper while background threads catch up, and reports whether a
 * condition became true in time.
 */
package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, 100 ms of its clock at a time, until done or ten seconds have passed. */
public class Settle {
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            // The real sleep gives background threads, such as an image download, time to post
            // their results back to the looper.
            Thread.sleep(50);
        }
        return false;
    }
}
