package com.caldalia.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On a device an uncaught exception ends the app through the default handler; the test JVM has
 * none, and Tinker's handler (set by the app on each start) passes crashes on to the handler it
 * found, so without one a crash shows as a NullPointerException inside Tinker. This gives the
 * JVM a default handler that fails the test with the crash itself.
 */
public class CrashToTest extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        });
    }
}
