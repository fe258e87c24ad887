/*
 * Calls the bridge methods the native game side uses and checks their effects on Android, the ad,
 * push and config libraries and the local server. Each test launches a TileActivity. Work the
 * bridge posts to the main thread runs only when runMain advances the main looper. Calls meant for
 * the native side are checked by name through missedNativeCall, and background fetches are polled
 * with TestServer.await.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.welriza.TestServer;
import com.welriza.R;
import com.welriza.TileActivity;
import com.welriza.bean.NewUserNotifyInfo;
import com.welriza.recommend.quickconfig.QuickConfigMgr;
import com.welriza.recommend.quickconfig.QuickConfigUpdater;
import com.welriza.recommend.util.AdHelper;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.receiver.InstallMonitorServiceReceiver;
import com.welriza.tile.service.ReportService;
import com.welriza.tile.ui.FeedbackActivity;
import com.welriza.tile.ui.WebViewActivity;
import com.welriza.utils.Ads.AdsAdmob;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private TileActivity mActivity;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void launch() {
        mActivity = Robolectric.buildActivity(TileActivity.class).setup().get();
    }

    /**
     * Advances the main looper by 200 ms, running what is posted to it, including tasks delayed by
     * no more than that.
     */
    private static void runMain() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The GL view's last missed native call as text; tests check that it names the expected native
     * method.
     */
    private static String missedNativeCall() {
        return Cocos2dxGLSurfaceView.getInstance().getLastMissedNativeCall();
    }

    @Test
    public void gameServicesOffShowTheFailureAlert() {
        // Game services are not signed in, so unlocking an achievement shows an alert that names
        // the achievement.
        assertFalse(NativeUtils.isSignedIn());
        NativeUtils.unlockAchievement("ach_1");
        runMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("ach_1"));
    }

    @Test
    public void adsWithoutFillReachTheirListeners() throws Exception {
        NativeUtils.prepareAd(1, false, 1);
        runMain();
        runMain();
        // With no ad filled, a result still reaches the native side.
        assertTrue(missedNativeCall(), missedNativeCall().contains("nativeOnAdsResult"));

        // AdsAdmob sets the interstitial's listener after loadAd; the failed load reaches it.
        AdsAdmob.getIntance(mActivity).prepare(true);
        // The interstitial is a private field, read by reflection so its listener can be replaced.
        Field field = AdsAdmob.class.getDeclaredField("interstitial");
        field.setAccessible(true);
        // Stays at -1 unless a failure reaches the listener.
        int[] failure = {-1};
        ((InterstitialAd) field.get(AdsAdmob.getIntance(mActivity))).setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failure[0] = errorCode;
            }
        });
        runMain();
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, failure[0]);

        // A game that is destroyed and created again builds its banner in the new activity.
        ActivityController<TileActivity> old = Robolectric.buildActivity(TileActivity.class).setup();
        NativeUtils.prepareAd(1, false, 1);
        runMain();
        // The old activity is paused, stopped and destroyed after its banner was prepared.
        old.pause().stop().destroy();
        TileActivity recreated = Robolectric.buildActivity(TileActivity.class).setup().get();
        NativeUtils.prepareAd(1, false, 1);
        runMain();
        // The banner prepared after the game is created again must belong to the new activity, not
        // the destroyed one.
        assertSame(recreated, AdsAdmob.getIntance(recreated).getBannerView().getContext());
        // A native ad without an icon yields no parsed ad.
        assertNull(AdHelper.parseInMobNativeAd("{\"title\":\"no icon\"}"));
    }

    @Test
    public void adScenesComeFromTheQuickConfig() throws Exception {
        // Waits until no thread is inside QuickConfigUpdater.run, so the update started by the
        // launch cannot overwrite the one run here.
        assertTrue(TestServer.await(() -> !TestServer.running(QuickConfigUpdater.class)));
        // Clearing both singletons makes getInstance build new ones. run is then called on the
        // test thread, so the config is in place when it returns.
        ReflectionHelpers.setStaticField(QuickConfigMgr.class, "mInstacne", null);
        ReflectionHelpers.setStaticField(QuickConfigUpdater.class, "mInstacne", null);
        QuickConfigUpdater.getInstance(mActivity).run();
        // The server's quick config has "exitads":1 in its "ads" scene.
        assertTrue(QuickConfigMgr.getInstance(mActivity).getExitAdsSwitch());

        // Offline at the next start, the stored config still answers.
        System.setProperty("quickconfig.server", "http://127.0.0.1:1");
        try {
            ReflectionHelpers.setStaticField(QuickConfigMgr.class, "mInstacne", null);
            ReflectionHelpers.setStaticField(QuickConfigUpdater.class, "mInstacne", null);
            QuickConfigUpdater.getInstance(mActivity).run();
        } finally {
            // The server address is restored and the updater singleton cleared again, so later
            // tests do not reuse the updater built with the refused address.
            System.setProperty("quickconfig.server", TestServer.get().getBaseUrl());
            ReflectionHelpers.setStaticField(QuickConfigUpdater.class, "mInstacne", null);
        }
        // The switch still answers from what the earlier run stored.
        assertTrue(QuickConfigMgr.getInstance(mActivity).getExitAdsSwitch());
    }

    @Test
    public void adAndBuyToastsKeepTheirOwnLogo() {
        NativeUtils.showToast(0);
        runMain();
        // The ad toast shows its logo image; the buy tip uses a view with the same id and hides
        // it.
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.image).getVisibility());
        NativeUtils.showBuyTips(false);
        runMain();
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.image).getVisibility());
    }

    @Test
    public void purchaseResultGoesToTheGame() {
        // Checked without running the looper, so the result is passed on from the calling thread.
        NativeUtils.reportPurchaseResult(1, "sku", 0);
        assertTrue(missedNativeCall().contains("nativeReportPurchaseResult"));
    }

    @Test
    public void pushMessageIsHandedToTheGame() throws Exception {
        NativeUtils.registerPush(true, "channel");
        // Registration finishes in the background, so the test waits until the agent is enabled.
        assertTrue(TestServer.await(() -> PushAgent.getInstance(mActivity).isEnabled()));
        JSONObject raw = new JSONObject("{\"body\":{\"title\":\"Hi\",\"text\":\"Play now\"}}");
        // A custom message with a title and text is handed to the agent's handler as if it had
        // just arrived.
        PushAgent.getInstance(mActivity).getMessageHandler().dealWithCustomMessage(mActivity, new UMessage(raw));
        runMain();
        assertTrue(missedNativeCall().contains("nativePushMessageReceived"));
    }

    @Test
    public void linksAndInstalledApps() {
        // The app's own package counts as installed; an absent name and an empty name do not.
        assertTrue(NativeUtils.isPackageInstalled(mActivity.getPackageName()));
        assertFalse(NativeUtils.isPackageInstalled("com.example.absent"));
        assertFalse(NativeUtils.isPackageInstalled(""));
        NativeUtils.openUrl("http://127.0.0.1/page");
        runMain();
        // openUrl starts an ACTION_VIEW intent with the URL unchanged.
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/page", view.getDataString());
    }

    @Test
    public void leavingTheGameReportsTheDueGameProblemCard() throws Exception {
        // The pull supplies the gameproblem_card entry for the package com.example.game.
        assertTrue(TestServer.pulled());
        NativeUtils.doAction(13);
        // Action 13 starts the report service with the card's package in the
        // command_start_gameproblem_adname extra.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ReportService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("command_start_gameproblem_adname").contains("com.example.game"));
        NativeUtils.setMessAndRecommend();
        NativeUtils.doAction(13);
        // getNextStartedService removes what it returns, so null here means the second action 13,
        // after setMessAndRecommend, started no service.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void installOfTheClickedCardIsRewarded() {
        // The clicked card names the app's own package, so the install broadcast below matches it.
        NativeUtils.setSpCardClick("{\"reward_type\":2,\"reward_num\":3,\"pkg_name\":\"" + mActivity.getPackageName() + "\"}");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + mActivity.getPackageName()));
        new InstallMonitorServiceReceiver().onReceive(mActivity, added);
        // The matched install must show a toast.
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fastDoubleClickIsCaught() throws InterruptedException {
        // The first call only records the click time.
        NativeUtils.isFastDoubleClick();
        Thread.sleep(50);
        // 50 ms later the click counts as a fast double click.
        assertTrue(NativeUtils.isFastDoubleClick());
        Thread.sleep(850);
        // 850 ms after the previous call it no longer counts.
        assertFalse(NativeUtils.isFastDoubleClick());
    }

    @Test
    public void actionsOpenPagesAndKeepSwitches() {
        NativeUtils.doAction(20);
        runMain();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        NativeUtils.doAction(1);
        runMain();
        Intent web = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Action 1 opens the web page with "&from=1" at the end of its URL.
        assertTrue(web.getStringExtra(WebViewActivity.EXTRA_URL).endsWith("&from=1"));
        NativeUtils.doAction3(99, "");
        runMain();
        // Action 99 starts nothing.
        assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
        NativeUtils.doAction(11);
        // Action 11 turns notifications off.
        assertFalse(MyTimeSharePref.isUseNotification(mActivity));
        // doAction2(13) answers with the device's API level as a decimal string.
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), NativeUtils.doAction2(13));
    }

    @Test
    public void homeKeyEndsThePlay() {
        // The system sends this broadcast with the reason "homekey" when Home is pressed; the game
        // must then record the end time of the play.
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        mActivity.sendBroadcast(home);
        runMain();
        assertTrue(MyTimeSharePref.getEndTime(mActivity) > 0);
    }

    @Test
    public void scoresFromTheRankServerAreParsed() throws Exception {
        // Ten scores for mode 2, from 10 to 100 in steps of 10.
        for (int s = 10; s <= 100; s += 10) {
            TestServer.get().addScore(2, s);
        }
        NativeUtils.getAllScore();
        assertTrue(TestServer.await(() -> ScoreManager.globalScore.containsKey(2)));
        Score score = ScoreManager.globalScore.get(2);
        // amount counts the ten players, and first holds 100, the highest of the scores added.
        assertEquals(10, score.amount);
        assertEquals(100f, score.first, 0f);
        assertNotNull(score.score);
    }

    @Test
    public void tipsForModesFromFiveCountALowerScoreAsBetter() throws Exception {
        for (int s = 10; s <= 200; s += 10) {
            TestServer.get().addScore(7, s);
        }
        // The pull supplies the gameover_texts templates that the tips are filled from.
        assertTrue(TestServer.pulled());
        NativeUtils.getAllScore();
        assertTrue(TestServer.await(() -> ScoreManager.globalScore.containsKey(7)));
        // Nine of the twenty players were faster than 100 and ten were slower.
        assertEquals("top #50%#, #10# players", NativeUtils.doAction3(100, "7,100"));
        // Action 102 fills the text_50 template for the same mode 7 and score 100.
        assertEquals("faster than #50%# of players", NativeUtils.doAction3(102, "7,100"));
    }

    @Test
    public void activeSwitchThenTheThirdPlayGrantsALuckyChance() throws Exception {
        NativeUtils.getCloudSwitch();
        runMain();
        // The switch is fetched in the background; action 3 answers 1 once the switch is on.
        assertTrue(TestServer.await(() -> NativeUtils.doAction(3) == 1));
        NativeUtils.addLotteryChange();
        NativeUtils.addLotteryChange();
        NativeUtils.addLotteryChange();
        // The third added chance must show the lucky-chance toast.
        assertTrue(TestServer.await(() -> "+1 Lucky Chance".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newUserNotificationComesFromTheServerOrTheDefault() throws Exception {
        Context context = NativeUtils.getContext();
        String server = System.getProperty("tile.rank.server");
        // With the rank server refused, the default notification, whose title comes from the
        // string resources, is stored.
        System.setProperty("tile.rank.server", "http://127.0.0.1:1");
        try {
            NativeUtils.getNewUserNotifyInfo();
            assertTrue(TestServer.await(() -> NativeUtils.hasShowNewUserNotification()));
        } finally {
            System.setProperty("tile.rank.server", server);
        }
        assertEquals(context.getString(R.string.new_user_notify_title), NewUserNotifyInfo.readFromPrefs(context).getTitle());

        // Clears the game's Cocos2dxPrefsFile preferences before fetching the notification the
        // server now serves.
        context.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().clear().commit();
        TestServer.get().setNewUserNotify("Welcome back", "Tiles wait", 3600);
        NativeUtils.getNewUserNotifyInfo();
        assertTrue(TestServer.await(() -> NativeUtils.hasShowNewUserNotification()));
        NewUserNotifyInfo info = NewUserNotifyInfo.readFromPrefs(context);
        assertEquals("Welcome back", info.getTitle());
        // The notify time is stored as served, 3600.
        assertEquals(3600, info.getNotifyTime());
        NativeUtils.reportNewUserNotifyShow();
        // The showing is reported to the server with type=1.
        assertTrue(TestServer.await(() -> TestServer.get().getReports().contains("/new-user-notify/report?type=1")));
    }
}
