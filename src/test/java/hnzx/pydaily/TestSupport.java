package hnzx.pydaily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Shared test set-up: the API stand-in and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the API stand-in (once per run) with the records of stubs/api/data, and points the HTTP proxy at it. */
    public static void startApi() throws IOException {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
