package com.talrera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests (run with {@link LentilTestRunner}): the backend stand-in runs in-process
 * on a free port of this machine.
 */
public abstract class AppTest {
    public static final Backend backend = Backend.shared();

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grant(String... permissions) {
        Shadows.shadowOf(app()).grantPermissions(permissions);
    }

    /** Runs the main looper (and so the answers of the backend) until the condition holds, at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on by the given time. */
    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
