package com.welriza;

import com.welriza.stub.LocalServer;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** The one local server of a test run; started before any of the program's classes read its address. */
public final class TestServer {
    private static LocalServer sServer;

    /** A 1x1 PNG, the icon the server hands out. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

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
            String icon = sServer.getBaseUrl() + "/files/icon.png";
            sServer.putFile("icon.png", PNG);
            sServer.setQuickConfig(3, "{\"data\":[{\"scene\":\"ads\",\"exitads\":1}]}");
            sServer.setCloudConfig("20261224.120000", "["
                    + "{\"func_type\":1,\"section\":\"tile_config\",\"data\":{\"gameover_abtest\":\"1\","
                    + "\"gameproblem_card\":\"{\\\"id\\\":5,\\\"pkg_name\\\":\\\"com.example.game\\\"}\"}},"
                    + "{\"func_type\":5,\"section\":\"extra\",\"data\":{\"level\":\"42\"}},"
                    + "{\"func_type\":2,\"section\":\"section_result_page\",\"data\":{\"list\":[{\"pro_id\":7,"
                    + "\"pkg_name\":\"com.example.other\",\"pro_name\":\"Other\",\"icon_img\":\"" + icon + "\"}]}},"
                    + "{\"func_type\":2,\"section\":\"section_open_screen\",\"data\":{\"list\":[{\"pro_id\":8,"
                    + "\"pkg_name\":\"com.welriza\",\"pro_name\":\"Self\",\"icon_img\":\"" + icon + "\"}]}}]");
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
