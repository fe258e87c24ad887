package com.welriza;

import com.welriza.stub.LocalServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** The one local server of a test run; started before any of the program's classes read its address. */
public final class TestServer {
    private static LocalServer sServer;

    private TestServer() {
    }

    public static synchronized LocalServer get() {
        if (sServer == null) {
            try {
                sServer = new LocalServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer.start();
            sServer.useForAll();
        }
        return sServer;
    }

    /**
     * The next activity started through the context. The program's singletons keep the context
     * of the first application of the test run, whose own instrumentation records its starts.
     */
    public static android.content.Intent nextStarted(android.content.Context context) {
        android.content.Context base = ((android.content.ContextWrapper) context.getApplicationContext()).getBaseContext();
        android.app.ActivityThread thread = org.robolectric.util.ReflectionHelpers.getField(base, "mMainThread");
        return org.robolectric.util.ReflectionHelpers.callInstanceMethod(shadowOf(thread.getInstrumentation()), "getNextStartedActivity");
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
