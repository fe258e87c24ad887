/*
 * Exercises the settings file and the share config fetched from the shared local server, along
 * with the share manager's platform handling. Each test launches a TileActivity first. Fetches run
 * in the background, so results are polled with TestServer.await, and activity starts made through
 * the share manager's application context are read with TestServer.nextStarted.
 */
package com.welriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.callback.OnShareStateListener;
import com.veltevia.toptenz.share.callback.ShareEvent;
import com.veltevia.toptenz.share.platform.CmShareManager;
import com.veltevia.toptenz.share.platform.ShareItem;
import com.veltevia.toptenz.share.util.ShareFileUtil;
import com.welriza.stub.LocalServer;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.utils.NativeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndShareTest {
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

    @Test
    public void settingFileFromTheServerSetsMyTime() throws Exception {
        // "9,21" becomes start hour 9 and end hour 21 of the my-time window.
        sServer.setSettingFile("{\"mytime\":\"9,21\",\"kp_ad_conf\":{}}");
        NativeUtils.getSettingFile();
        // Waits on the end hour alone; the same fetch stores the start, so the start is checked
        // directly afterwards.
        assertTrue(TestServer.await(() -> MyTimeSharePref.getMyTimeEnd(mActivity) == 21));
        assertEquals(9, MyTimeSharePref.getMyTimeStart(mActivity));
    }

    @Test
    public void unreachableServerLeavesMyTimeAsItWas() throws Exception {
        // A known start of 3, so a fetch that changed it would show.
        MyTimeSharePref.setMyTimeStart(mActivity, 3);
        String saved = System.getProperty("tile.settings.server");
        // Nothing listens on port 1 of the loopback address, so the fetch fails. The old address
        // is put back in finally so later tests reach the server again.
        System.setProperty("tile.settings.server", "http://127.0.0.1:1");
        try {
            NativeUtils.getSettingFile();
            Thread.sleep(300);
            // With a condition that is already true, await runs the main looper once and returns,
            // delivering whatever the failed fetch posted.
            TestServer.await(() -> true);
        } finally {
            System.setProperty("tile.settings.server", saved);
        }
        assertEquals(3, MyTimeSharePref.getMyTimeStart(mActivity));
    }

    @Test
    public void newerShareConfigFromTheServerIsStoredAndUsed() throws Exception {
        String json = "{\"state\":\"ok\",\"share_version\":\"7\",\"share_app\":[{\"id\":\"23\",\"enable\":\"1\",\"sortid\":\"1\"}],"
                + "\"share_bean\":{\"share_style\":\"2\"},\"lang\":[{\"id\":\"1\",\"share_text_content\":\"served text\","
                + "\"share_menu_title\":\"t\"}]}";
        // Served with share_version 7, style 2 and one text, for language id 1.
        sServer.setShareConfig(7, json);
        SettingDispatcher.getInstance(mActivity).init();
        assertTrue(TestServer.await(() -> "served text".equals(
                SettingDispatcher.getInstance(mActivity).getShareContentBean().getContent())));
        assertEquals(2, SettingDispatcher.getInstance(mActivity).getShareStyleBean().getStyle());
        // The reply is stored unchanged in json.txt, which init reads when a dispatcher is set up.
        assertEquals(json, ShareFileUtil.readFileData(CmShareManager.getInstance().getApplicationContext(), "json.txt"));
    }

    @Test
    public void storedShareConfigInAnotherLanguageGivesWayToTheBundledOne() {
        android.content.Context app = CmShareManager.getInstance().getApplicationContext();
        // A stored config with a higher version that has a text only for language id 4.
        ShareFileUtil.writeFileData(app, "json.txt", "{\"share_version\":\"9\",\"share_app\":[],"
                + "\"share_bean\":{\"share_style\":\"2\"},\"lang\":[{\"id\":\"4\",\"share_text_content\":\"texto\"}]}");
        // A new dispatcher rather than the singleton, so init reads the file just written.
        SettingDispatcher fresh = new SettingDispatcher(app);
        fresh.init();
        // With no stored text for the running language, the bundled text is used.
        assertTrue(fresh.getShareContentBean().getContent().startsWith("I am playing Tile"));
    }

    @Test
    public void unknownPlatformIsReported() {
        // Written from the listener. Reading it right after share returns shows the listener was
        // called before share returned.
        final int[] state = {0};
        ShareItem item = new ShareItem();
        item.setPlatformId(99);
        CmShareManager.getInstance().share(mActivity, item, new OnShareStateListener() {
            @Override
            public void onShareState(int s, String msg) {
                state[0] = s;
            }
        });
        assertEquals(ShareEvent.STATE_NONE_THIS_PLATFORM, state[0]);
    }

    @Test
    public void shareEndsInTheSystemChooser() {
        final int[] state = {0};
        CmShareManager.getInstance().showDefalutPlatformView(mActivity, new OnShareStateListener() {
            @Override
            public void onShareState(int s, String msg) {
                state[0] = s;
            }
        });
        // The listener reports that the share activity started. The chooser intent must wrap an
        // ACTION_SEND intent as its EXTRA_INTENT.
        assertEquals(ShareEvent.STATE_SHARE_ACTIVITE_SUCCESS, state[0]);
        // Read through the application context the share manager holds, not through the activity.
        Intent started = TestServer.nextStarted(CmShareManager.getInstance().getApplicationContext());
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
    }
}
