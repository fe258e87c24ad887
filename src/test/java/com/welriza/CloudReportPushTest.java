/*
 * Checks, against the shared local server, four things about the cloud config pulled at start: it
 * answers lookups, survives a restart, follows a language change and retries a failed pull. It
 * also checks that feedback and crash reports reach the server's report log. A TileActivity is
 * launched before each test, which starts a pull. Tests poll with TestServer.await, which runs the
 * main looper between checks, and TestServer.pulled waits for a pull in the test's own data.
 */
package com.welriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarivik.cloudconfig.deepcloudconfig.CloudConfigExtra;
import com.drarivik.cloudconfig.deepcloudconfig.NewCloudConfig;
import com.drarivik.common.myinfoc.KinfocHelper;
import com.drarivik.common.util.KInfocUtil;
import com.ixvotec.internalpush.OpenScreen;
import com.ixvotec.internalpush.ResultPage;
import com.welriza.stub.LocalServer;
import com.welriza.utils.NativeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CloudReportPushTest {
    private static LocalServer sServer;
    private TileActivity mActivity;

    @BeforeClass
    public static void server() {
        sServer = TestServer.get();
    }

    @Before
    public void launch() {
        mActivity = Robolectric.buildActivity(TileActivity.class).setup().get();
    }

    /**
     * True when one single report contains every part, not when the parts are spread over several
     * reports. With no parts it is true as soon as any report exists.
     */
    private static boolean reported(String... parts) {
        for (String r : sServer.getReports()) {
            boolean all = true;
            for (String p : parts) {
                all &= r.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void configPulledAtStartAnswersLookups() throws Exception {
        // Waits because the pull started by the launch runs in the background. 42 is the "level"
        // value of the func_type 5 "extra" section.
        assertTrue(TestServer.await(() -> NativeUtils.getCloudIntValue(5, "extra", "level") == 42));
        assertEquals("1", NativeUtils.getCloudCfgString("gameover_abtest"));
        // A key the section lacks reads as an empty string, and CloudConfigExtra.getIntValue
        // returns the given default, 3 here.
        assertEquals("", NativeUtils.getCloudStringValue(5, "extra", "missing"));
        assertEquals(3, CloudConfigExtra.getIntValue(1, "tile_config", "gameover_abtest_missing", 3));
    }

    @Test
    public void restartWithinTheLimitsUsesTheStoredConfig() throws Exception {
        assertTrue(TestServer.pulled());
        // Dropping the singleton and running the application's onCreate again makes the config be
        // built anew. Reading 42 at once, without await, shows the value comes from stored data.
        ReflectionHelpers.setStaticField(NewCloudConfig.class, "sInstance", null);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(42, NativeUtils.getCloudIntValue(5, "extra", "level"));
        assertTrue(NativeUtils.doAction3(22, "").contains("\"pro_id\":7"));
    }

    @Test
    public void languageChangePullsTheConfigInThatLanguage() throws Exception {
        assertTrue(TestServer.pulled());
        assertTrue(TestServer.await(() -> {
            // The language change is repeated on every poll until the fr_FR config, the only one
            // that carries "greeting", has arrived.
            NativeUtils.doAction3(20, "fr_FR");
            return "bonjour".equals(NativeUtils.getCloudStringValue(5, "extra", "greeting"));
        }));
    }

    @Test
    public void failedDownloadForChangedParametersIsRetried() throws Exception {
        assertTrue(TestServer.pulled());
        // The de_DE reply cannot be parsed, so this pull fails. After the server gets a valid
        // de_DE config with "hallo" added to the "extra" section, the next pull must fetch it.
        sServer.setCloudConfigFor("de_DE", "not json");
        NativeUtils.doAction3(20, "de_DE");
        assertTrue(TestServer.pulled());
        sServer.setCloudConfigFor("de_DE", TestServer.sConfig.replace("\"42\"", "\"42\",\"greeting\":\"hallo\""));
        assertTrue(TestServer.pulled());
        assertEquals("hallo", NativeUtils.getCloudStringValue(5, "extra", "greeting"));
    }

    @Test
    public void reportReachesTheCollector() throws Exception {
        KinfocHelper.reportFeedback("nice game", "me@example.com");
        assertTrue(TestServer.await(() -> reported("table=whitetile_feedback", "nice game", "uuid=")));
    }

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        // A one-element array lets the thread hand back the exception it threw, which the test
        // needs to build the expected crash log.
        final IllegalStateException[] boom = new IllegalStateException[1];
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                boom[0] = new IllegalStateException("boom-in-game");
                throw boom[0];
            }
        });
        t.start();
        // join returns only after the thread has died from the uncaught exception.
        t.join();
        // The whole log, up to its last line break.
        String log = KInfocUtil.getCrashLog(mActivity, boom[0]);
        assertTrue(TestServer.await(() -> reported("table=dp_crash_public", log)));
    }

    @Test
    public void resultPageShowsTheEntryAndOpenScreenRefusesAnInstalledApp() throws Exception {
        assertTrue(TestServer.await(() -> ResultPage.getInst().canShow(mActivity, 0)));
        String json = NativeUtils.doAction3(22, "");
        assertTrue(json, json.contains("\"pro_id\":7"));
        // The open-screen entry names the app's own package, which is installed, so it is refused.
        assertFalse(OpenScreen.getInst().canShow(mActivity, OpenScreen.MODE_START_UP));
        // After the entry's JSON is handed back through action 23, the result page no longer
        // shows.
        NativeUtils.doAction3(23, json);
        assertFalse(ResultPage.getInst().canShow(mActivity, 0));
    }
}
