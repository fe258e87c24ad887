package com.welriza;

import com.drarivik.cloudconfig.common.CommonConfig;
import com.drarivik.cloudconfig.deepcloudconfig.NewPullCloudConfig;
import com.welriza.stub.LocalServer;

import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** The one local server of a test run; started before any of the program's classes read its address. */
public final class TestServer {
    private static LocalServer sServer;
    /** The sections the server gives every language that has none of its own. */
    static String sConfig;

    /** A 1x1 PNG, the icon the server hands out. */
    public static final byte[] PNG = java.util.Base64.getDecoder().decode(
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
            sConfig = config(icon, sServer.getBaseUrl() + "/files/campaign.zip");
            sServer.setCloudConfig("20261224.120000", sConfig);
            sServer.setCloudConfigFor("fr_FR", sConfig.replace("\"42\"", "\"42\",\"greeting\":\"bonjour\""));
        }
        return sServer;
    }

    /** The cloud config's sections, with a running campaign whose zip the server may hold. */
    private static String config(String icon, String campaignZip) {
        String campaign = "{\"active_id\":9,\"active_time_zone\":2,\"active_start_time\":\"2020-01-01 00:00:00\","
                + "\"active_end_time\":\"2099-01-01 00:00:00\",\"resource_md5\":\"c1\",\"resource_url\":\""
                + campaignZip + "\",\"tiles_float_1\":\"a.png;b.png\"}";
        String texts = "{\"texts_1\":\"top #3#, #1# players\",\"text_50\":\"faster than #8# of players\"}";
        return "["
                + "{\"func_type\":1,\"section\":\"tile_config\",\"data\":{\"gameover_abtest\":\"1\","
                + "\"active_config\":" + JSONObject.quote(campaign) + ",\"gameover_texts\":" + JSONObject.quote(texts) + ","
                + "\"gameproblem_card\":\"{\\\"id\\\":5,\\\"pkg_name\\\":\\\"com.example.game\\\"}\"}},"
                + "{\"func_type\":5,\"section\":\"extra\",\"data\":{\"level\":\"42\"}},"
                + "{\"func_type\":2,\"section\":\"section_result_page\",\"data\":{\"list\":[{\"pro_id\":7,"
                + "\"pkg_name\":\"com.example.other\",\"pro_name\":\"Other\",\"icon_img\":\"" + icon + "\"}]}},"
                + "{\"func_type\":2,\"section\":\"section_open_screen\",\"data\":{\"list\":[{\"pro_id\":8,"
                + "\"pkg_name\":\"com.welriza\",\"pro_name\":\"Self\",\"icon_img\":\"" + icon + "\"}]}}]";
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

    /**
     * Waits for a pull in this test's own data, as a first start makes. A test's pull limits
     * count the pulls of earlier tests in the run, whose replies may not have reached their data;
     * a pull that outlived its test died with that test's environment and left its flag set.
     */
    public static boolean pulled() throws Exception {
        if (!running(NewPullCloudConfig.class)) {
            ReflectionHelpers.setField(NewPullCloudConfig.getInstance(), "mIsRunning", false);
        }
        NewPullCloudConfig.getInstance().getConfig(true);
        return await(() -> !ReflectionHelpers.<Boolean>getField(NewPullCloudConfig.getInstance(), "mIsRunning")
                && !CommonConfig.getInstanse().getString("local_version_new", "").isEmpty());
    }

    /** Whether a thread is in the run method of the class. */
    public static boolean running(Class<? extends Runnable> type) {
        boolean alive = false;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                alive |= frame.getClassName().equals(type.getName()) && frame.getMethodName().equals("run");
            }
        }
        return alive;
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
