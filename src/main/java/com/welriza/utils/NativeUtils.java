/*
 * Bridges the native game engine and Android: native code calls these static methods to drive
 * Google Play Games sign-in, leaderboards and achievements, several ad objects, cloud-config
 * lookups, reporting and device queries, and Java answers through the private native methods. UI
 * and ad work is handed to Helper.runOnMainThread, and most calls back into native code are
 * wrapped in Helper.runOnGLThread. State lives in static fields: sContext must be set through
 * setContext before most helpers run, and isGameLaunch, set by doAction on launch and cleared on
 * exit, decides which results are forwarded to native code. Every AppManager request sent here
 * replies into the shared sOnHttpListener, which dispatches on the command id and writes
 * preferences or calls native code.
 */
package com.welriza.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veltevia.toptenz.logic.manager.AppManager;
import com.veltevia.toptenz.net.HttpDataListener;
import com.veltevia.toptenz.net.basic.Response;
import com.ixvotec.internalpush.OpenScreen;
import com.ixvotec.internalpush.ReportInfocHelper;
import com.ixvotec.internalpush.ResultPage;
import com.ixvotec.internalpush.Setting;
import com.ixvotec.internalpush.cloudipc.ServiceConfigManager;
import com.ixvotec.internalpush.data.InfoForShowResultPg;
import com.ixvotec.internalpush.data.InfoForShowSetting;
import com.ixvotec.internalpush.utils.CloudCfgUpdater;
import com.google.android.gms.games.Games;
import com.drarivik.cloudconfig.deepcloudconfig.CloudConfigExtra;
import com.drarivik.cloudconfig.deepcloudconfig.NewCloudConfig;
import com.drarivik.common.myinfoc.KinfocHelper;
import com.drarivik.common.receiver.ConnectionChangedReceiver;
import com.drarivik.common.util.NetUtil;
import com.drarivik.common.util.SharePreferenceHelper;
import com.drarivik.common.util.ToastUtils;
import com.umeng.analytics.game.UMGameAgent;
import com.welriza.R;
import com.welriza.bean.NewUserNotifyInfo;
import com.welriza.recommend.model.BannerAd;
import com.welriza.recommend.sharedprefs.CommonConfig;
import com.welriza.tile.active.KActiveConfigMgr;
import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.tile.dialog.NoticeDialog;
import com.welriza.tile.gxpush.GXPushManager;
import com.welriza.tile.mytimepush.MyTimeServiceUtils;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.tile.net.HttpConfig;
import com.welriza.tile.net.TileMsgFactory;
import com.welriza.tile.service.ReportService;
import com.welriza.tile.ui.FeedbackActivity;
import com.welriza.tile.ui.GameProblemLayout;
import com.welriza.tile.ui.WebViewActivity;
import com.welriza.tile.util.DeviceInfoUtil;
import com.welriza.tile.util.NetworkUtil;
import com.welriza.tile.util.TLog;
import com.welriza.utils.Ads.AdsAdmob;
import com.welriza.utils.Ads.AdsGdtNative;
import com.welriza.utils.Ads.AdsGoogle;
import com.welriza.utils.Ads.AdsUnity;
import com.welriza.utils.basegameutils.BaseGameActivity;
import com.welriza.utils.basegameutils.GameHelperUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeUtils {

	/**
	 * Application context stored by setContext; most helpers below read it, so setContext must run
	 * before them or they dereference null.
	 */
	private static Context sContext;
	/**
	 * Created by sharedInstance on the first call; every other member is static, so the instance
	 * carries no state of its own.
	 */
	private static NativeUtils instance = null;

	static public NativeUtils sharedInstance() {
		if (instance == null) {
			instance = new NativeUtils();
		}
		return instance;
	}

	/**
	 * Builds a one-button alert on BaseGameActivity's context; the neutral button has no listener,
	 * so tapping it only dismisses the dialog. It has to run on the UI thread, and the callers
	 * here invoke it from inside main-thread runnables.
	 */
	static public void displayAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(BaseGameActivity
				.getContext());
		builder.setMessage(message);
		builder.setNeutralButton(
				BaseGameActivity.getContext().getResources()
						.getString(android.R.string.ok), null);
		builder.create().show();
	}

	public static boolean isSignedIn() {
		return BaseGameActivity.getInstance().isSignedIn();
	}

	/**
	 * Schedules a sign-in on the main thread. With auto true the attempt is skipped unless the
	 * network state is 3, while the fallback paths below pass false so they always try. The
	 * signed-in check is repeated inside the runnable because the state can change before it runs.
	 */
	public static void gameServicesSignIn(final boolean auto) {
		// automatic sign-in only on wifi (network state 3)
		if (auto && ConnectionChangedReceiver.getNetworkState(BaseGameActivity.getContext()) != 3) {
			return;
		}
		
		UmoniConstants.GamePlayLogD("++ gameServicesSignIn() " );

		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (!NativeUtils.isSignedIn()) {
					BaseGameActivity.getInstance()
							.beginUserInitiatedSignIn();
				}
			}
		}, 10);
	}

	/**
	 * The signed-in check happens when the runnable runs, so a second call in a row does nothing.
	 */
	public static void gameServicesSignOut() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					BaseGameActivity.getInstance().signOut();
				}
			}
		}, 10);
	}

	/**
	 * Posts the score when signed in. Unlike the achievement methods it never starts a sign-in or
	 * shows an alert when signed out; it only logs the formatted failure text, so the score is not
	 * kept for later.
	 */
	public static void submitScore(final String leaderboardID,
			final long score) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.GamePlayLogD("submitScore score = "+score);
				if (NativeUtils.isSignedIn()) {
					UmoniConstants.GamePlayLogD("submitScore + OK"+score);
					Games.Leaderboards.submitScore(BaseGameActivity
							.getInstance().getApiClient(), leaderboardID, score);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_submit_score_leaderboard);
					// The resource text holds {score} and {leaderboardID} placeholders; e.g. score
					// 1200 turns "{score}" into "1200", and the leaderboard slot always gets the
					// literal "ID " rather than leaderboardID.
					message = message.replace("{score}", "" + score).replace(
							"{leaderboardID}", "ID ");
					UmoniConstants.GamePlayLogD("submitScore"+score+message);
				
				}
			}
		}, 10);

	}

	/**
	 * Three outcomes: unlock when signed in; when Play Games services are usable but not signed
	 * in, start a sign-in instead, so this unlock is not sent and the caller has to repeat it;
	 * otherwise show the failure alert with the ID filled in.
	 */
	public static void unlockAchievement(final String achievementID) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					Games.Achievements.unlock(BaseGameActivity.getInstance()
							.getApiClient(), achievementID);
				} else if (BaseGameActivity.canUseGooglePlayGameServices()) {
					NativeUtils.gameServicesSignIn(false);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_unlock_achievement);
					NativeUtils.displayAlert(message.replace("{achievementID}",
							achievementID));
				}
			}
		}, 10);
	}

	/**
	 * Same three-way choice as unlockAchievement, but the last case only logs the message with
	 * {achievementID} and {numSteps} replaced, e.g. numSteps 5 becomes "5".
	 */
	public static void incrementAchievement(final String achievementID,
			final int numSteps) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					Games.Achievements.increment(BaseGameActivity.getInstance()
							.getApiClient(), achievementID, numSteps);
				} else if (BaseGameActivity.canUseGooglePlayGameServices()) {
					NativeUtils.gameServicesSignIn(false);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_increment_achievement);
					message = message.replace("{achievementID}",
							achievementID);
					UmoniConstants.GamePlayLogD(message.replace("{numSteps}", numSteps+""));
				}
			}
		}, 10);
	}

	/**
	 * Request code for startActivityForResult; the three codes differ so results from the
	 * achievements list, all leaderboards and a single leaderboard can be told apart.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 10000;

	/**
	 * Opens the achievements screen when signed in; otherwise starts a sign-in or shows an alert,
	 * as unlockAchievement does.
	 */
	public static void showAchievements() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Achievements
											.getAchievementsIntent(BaseGameActivity
													.getInstance()
													.getApiClient()),
									REQUEST_ACHIEVEMENTS);
				} else if (BaseGameActivity.canUseGooglePlayGameServices()) {
					NativeUtils.gameServicesSignIn(false);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_show_achievements);
					NativeUtils.displayAlert(message);
				}
			}
		}, 10);
	}

	private static final int REQUEST_LEADERBOARDS = 10001;

	public static void showLeaderboards() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards
											.getAllLeaderboardsIntent(BaseGameActivity
													.getInstance()
													.getApiClient()),
									REQUEST_LEADERBOARDS);
				} else if (BaseGameActivity.canUseGooglePlayGameServices()) {
					NativeUtils.gameServicesSignIn(false);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_show_leaderboards);
					NativeUtils.displayAlert(message);
				}
			}
		}, 10);
	}

	private static final int REQUEST_LEADERBOARD = 10002;

	/**
	 * Opens one leaderboard by ID; its failure alert reuses the text of showLeaderboards.
	 */
	public static void showLeaderboard(final String leaderboardID) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (NativeUtils.isSignedIn()) {
					BaseGameActivity
							.getInstance()
							.startActivityForResult(
									Games.Leaderboards
											.getLeaderboardIntent(
													BaseGameActivity
															.getInstance()
															.getApiClient(),
													leaderboardID),
									REQUEST_LEADERBOARD);
				} else if (BaseGameActivity.canUseGooglePlayGameServices()) {
					NativeUtils.gameServicesSignIn(false);
				} else {
					String message = BaseGameActivity.getContext()
							.getResources()
							.getString(R.string.fail_show_leaderboards);
					NativeUtils.displayAlert(message);
				}
			}
		}, 10);
	}

	/**
	 * Queues the key code for native code on the GL thread and returns true at once, before the
	 * native side has seen the key.
	 */
	public static boolean onSpecialKeyUp(final int keyCode) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeBroadcastSpecialKeyUp(keyCode);
			}
		});
		return true;
	}


	/**
	 * Besides storing the context, resets the result banner rate in CommonConfig to 1 on every
	 * call.
	 */
	public static void setContext(Context con) {
		sContext = con;
        CommonConfig.getInstance().setResultBannerRate(1);
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Placements 1, 3 and 5 map to 1 and every other value to 0; e.g. placement 2 returns 0.
	 */
	static int getAdPlacementId(int adPlacement) {
		int adPlacementId = 0;
		switch (adPlacement) {
		case 1:
		case 3:
		case 5:
			adPlacementId = 1;
			break;
		default:
			break;
		}

		return adPlacementId;
	}

	/**
	 * Sets up the ad object chosen by adType on the main thread: 1 hands the given IDs to
	 * AdsAdmob, 4 creates AdsGoogle and calls initAds with fixed literal IDs rather than publishId
	 * and fullId, 2 and 3 do nothing, and other values are only logged.
	 */
	public static void configerAds(final int adType, final String publishId,
			final int pos, final String fullId, final int adPlacement) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("configerAds : " + adType);
				switch (adType) {
				case 1:
					AdsAdmob.initAds(publishId, pos, fullId);
					break;
				case 2:
				case 3:
					break;
				case 4: {
					// Stores the object in mGoogleAds; prepareAd and showBannerAd type 4 skip
					// their work while it is null, and showFullScreenAd type 4 creates one itself.
					mGoogleAds = AdsGoogle
							.getIntance(Cocos2dxActivity.getContext());
					mGoogleAds.initAds(
							"YOUR_ADMOB_PUBLISH_ID", pos,
							"YOUR_ADMOB_FULLSCREEN_ID");
				}
					break;
				default:
					UmoniConstants.AdLogD("NO THIS TYPE" + adType);
					break;
				}
			}
		}, 10);

	}

	/**
	 * Exit interstitial, set by configerExitAds and used by prepareExitAds and showExitAds.
	 */
	private static AdsGoogle mExitAds = null;

	private static String placementId = "YOUR_FACEBOOK_PLACEMENT_ID";

	/**
	 * Initialises the exit ad on the main thread with an empty publish ID, position 2 and the
	 * given full-screen ID.
	 */
	public static void configerExitAds(final String fullId) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mExitAds = AdsGoogle.getIntance(Cocos2dxActivity.getContext());
				mExitAds.initAds("", 2, fullId);
			}
		}, 10);

	}

	/**
	 * Calls showFullScreenAd(false) on the exit ad as its preparation step; configerExitAds must
	 * have run first so that mExitAds is set.
	 */
	public static void prepareExitAds() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				mExitAds.showFullScreenAd(false);
			}
		}, 10);
	}

	/**
	 * Unlike prepareExitAds, checks for null and does nothing when configerExitAds has not run
	 * yet.
	 */
	public static void showExitAds(final boolean isShow) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("show exit ads");
				if (mExitAds != null) {
					mExitAds.showFullScreenAd(isShow);
				}
			}
		}, 10);
	}

	/**
	 * Logs the calling thread before and after the hop to the main thread. Type 1 asks AdsAdmob to
	 * prepare a banner or an interstitial according to isfull; type 4 acts only for full-screen
	 * requests and only once mGoogleAds exists.
	 */
	public static void prepareAd(final int adType, final boolean isfull,
			final int adPlacement) {
		UmoniConstants.AdLogD("thread11 : " + Thread.currentThread().getName());
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Requests a garbage collection before any ad loading starts.
				System.gc();
				UmoniConstants.AdLogD("thread : "
						+ Thread.currentThread().getName());
				UmoniConstants.AdLogD("prepaerAd : " + adType);
				switch (adType) {
				case 1:
					AdsAdmob.getIntance(Cocos2dxActivity.getContext())
							.prepare(isfull);
					break;
				case 2:
				case 3:
					break;
				case 4:
					if (mGoogleAds != null && isfull) {
						mGoogleAds.showFullScreenAd(false);
					}
					break;
				default:
					UmoniConstants.AdLogD("NO THIS TYPE" + adType);
					break;
				}

			}
		}, 10);

	}

	/**
	 * Finds only packages that expose a launcher activity, because the query lists MAIN/LAUNCHER
	 * activities; isPackageInstalled asks the package manager directly and also finds packages
	 * without one.
	 */
	public static boolean checkInstalled(String packName) {
		PackageManager pm = BaseGameActivity.getInstance().getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// 获取系统中安装的所有软件信息
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo info : apps) {
			String pkg = info.activityInfo.packageName;
			if (pkg.equals(packName)) {
				return true;
			}
		}
		return false;
	}


	
	/**
	 * Type 1 toggles the AdsAdmob banner; type 4 passes isShow to mGoogleAds when it exists; type
	 * 10 re-shows the banner only if its view is already visible; types 2, 3 and 11 change
	 * nothing.
	 */
	public static void showBannerAd(final int adType, final boolean isShow,
			final int adPlacement) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("showBannerAd type =" + adType + "<><><><>" + isShow);
				switch (adType) {
				case 1:
					AdsAdmob.getIntance(Cocos2dxActivity.getContext())
							.showBannerAd(isShow);
					break;
				case 2:
				case 3:
					break;
				case 4:
					
					
					if (!isShow ) {	
						if(mGoogleAds != null){						
							mGoogleAds.showBannerAd(false);}	
					}else{
						if(mGoogleAds != null){
							mGoogleAds.showBannerAd(isShow);
						}
					}
					break;
				case 10:
						if(mGoogleAds.getBannerView() != null && mGoogleAds.getBannerView().getVisibility() == View.VISIBLE ) {
							mGoogleAds.showBannerAd(true);
						}
					break;
				case 11:
						if(mGoogleAds != null) {
						}
					break;
				default:
					UmoniConstants.AdLogD("NO THIS TYPE" + adType);
					break;
				}
			}
		}, 10);

	}

	public static void prepareCMPicksAd() {
	}

	public static void showCMPicksAd(final boolean isShow) {
	}

	// show fullscreen menthod
	public static void showFullScreenAd(final int adType,
			final boolean isShow, final int adPlacement) {
		// Shows or hides an interstitial on the main thread. For type 4 the AdsGoogle object is
		// built with its plain constructor on first use, so this path works even when configerAds
		// never ran with type 4.
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UmoniConstants.AdLogD("showFullScreenAd = " + isShow + "  " + adType);
				switch (adType) {
				case 1:
					AdsAdmob.getIntance(Cocos2dxActivity.getContext())
							.showFullScreenAd(isShow);
					break;
				case 2:
				case 3:
					break;
				case 4:
					if (mGoogleAds == null) {
						mGoogleAds = new AdsGoogle(Cocos2dxActivity
								.getContext());
					}
					if(mGoogleAds != null) { 
						mGoogleAds.showFullScreenAd(isShow);
					}
					break;
				default:
					UmoniConstants.AdLogD("NO THIS TYPE" + adType);
					break;
				}
			}
		}, 10);
	}

	private native static void nativeOnAdsResult(int type, boolean isFull, int status);

	/**
	 * Delivers an ad result to native code on the GL thread, whichever thread calls this method.
	 */
	public static void onAdsResult(final int type, final boolean isfull, final int status) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeOnAdsResult(type, isfull, status);
			}
		});
	}

	private native static void nativeReportGameSerivesResult(boolean success);

	/**
	 * Same GL-thread hand-off for the outcome of a game-services action.
	 */
	public static void onReportGameSerivesResult(final boolean success) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeReportGameSerivesResult(success);
			}
		});
	}

	/**
	 * Shared ad object for ad type 4, set by configerAds or on demand by showFullScreenAd.
	 */
	private static AdsGoogle mGoogleAds;

	private static AdsGdtNative gdtBannerAds;

	private static List<BannerAd> bannerList;

	public static boolean socialShare(int type, String text, String imagefullPath) {
		UmoniConstants.ShareLogD("socialShare");
		return Helper.socialShare(type, text, imagefullPath);
	}

	public static boolean openUrl(String url) {
		return Helper.openUrl(url);
	}

	private native static void nativeReportSignatureResult(String signature);

	/**
	 * Computes the app's SHA-1 certificate fingerprint and hands it to native code directly on the
	 * calling thread, unlike the reporters here that hop to the GL thread.
	 */
	public static void reportSignature() {
		String signature = GameHelperUtils
				.getSHA1CertFingerprint(Cocos2dxActivity.getContext());
		nativeReportSignatureResult(signature);
	}

	/**
	 * True between doAction TYPE_GAME_LAUNCHED and TYPE_EXIT_GAME; ad config, tile awards and game
	 * calls reach native code only while it is set.
	 */
	public static boolean isGameLaunch = false;

	/**
	 * Sends the comma-joined ad config built in sOnHttpListener through
	 * nativeReportSignatureResult, the same native entry the signature uses. Before launch the
	 * value is dropped, not queued.
	 */
	public static void setEnteringAdConfig(final String res) {
		if (NativeUtils.isGameLaunch) {
			Helper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeReportSignatureResult(res);
				}
			});
		}
	}

	/**
	 * Runs push registration on a new minimum-priority thread so the caller is not blocked by it.
	 */
	public static void registerPush(final boolean enable, final String channel) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				MessagePush.registerPush(NativeUtils.getContext(), enable,
						channel);
			}
		});
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	private native static void nativePushMessageReceived(int msgType, String content);

	/**
	 * Relays a push message to native code on the GL thread.
	 */
	public static void onPushMessageReceived(final int msgType, final String content) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativePushMessageReceived(msgType, content);
			}

		});
	}

	// 版本更新
	public static void checkUpdate() {
	}

	private native static void nativeReportPurchaseResult(int type, String sku,
			int result);

	public static void initIab(final String base64String) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);
	}

	public static void purchase(String skuString, final String payload) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);
	}

	public static void stopPurchase(final String parchaseId) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
			}
		}, 10);
	}


	/**
	 * Reports a purchase outcome to native code on the GL thread.
	 */
	public static void reportPurchaseResult(final int type, final String psd, final int result) {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeReportPurchaseResult(type, psd, result);
			}
		});
	}

	public static boolean isOverAndroid5() {
			return false;
	}
	
	private static int adPlaceId = 0;

	/**
	 * Lucky chances granted in this process; addLotteryChange stops counting plays once it reaches
	 * 2.
	 */
	private static int sAddLotteryChangeCount = 0;
	/**
	 * Counts plays only while the server switch sIsShowActive is on and fewer than 2 chances were
	 * granted; every third counted play (3, 6, ...) sends command 1, and a true reply raises
	 * sAddLotteryChangeCount. Example: plays 1 and 2 send nothing, play 3 sends a request.
	 */
	public static void addLotteryChange() {
		if (sIsShowActive && sAddLotteryChangeCount < 2) {
			sPlayCount++;
			if (sPlayCount % 3 == 0 && sPlayCount > 0) {
				AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_LOTTERY_CHANCE);
			}
		}
	}
	
	/**
	 * Server switch fetched by command 0; doAction TYPE_IS_SHOW_ACTIVE reads it and
	 * TYPE_GET_SHOW_ACTIVE requests it again while it is false.
	 */
	private static boolean sIsShowActive = false;
	/**
	 * Single listener for every AppManager request in this class, told apart by cmdId: 0 switch, 1
	 * lucky-chance exchange, 2 new-user notification, 4 all switches and ad config, 5 scores.
	 * Command 3, sent by reportNewUserNotify, has no branch, so its replies are ignored.
	 */
	private static HttpDataListener sOnHttpListener = new HttpDataListener() {

		@Override
		public void onStateChange(int seqId, int resultCode, int state,
				long currentSize, long totalSize) {
		}

		@Override
		public void onResult(int seqId, int cmdId, Response response) {
			if (cmdId == TileMsgFactory.ACTION_ACTIVE_SWITCH) { // 获取开关
				if (response != null
						&& response.getResponseCode() == Response.ResponseCode.Succeed) {
					if (response.getObj() != null) {
						if (response.getObj() instanceof Boolean) {
							Boolean ret = (Boolean) response.getObj();
							sIsShowActive = ret;
						}
					}
				}
			} else if (cmdId == TileMsgFactory.ACTION_LOTTERY_CHANCE) { // 测试兑换
				if (response != null
						&& response.getResponseCode() == Response.ResponseCode.Succeed) {
					if (response.getObj() != null) {
						if (response.getObj() instanceof Boolean) {
							Boolean ret = (Boolean) response.getObj();
							// Only a true reply counts as a granted chance; false or a failed
							// request leaves the count as it was, so a later third play asks
							// again.
							if (ret) {
								sAddLotteryChangeCount++;
								Toast.makeText(sContext, "+1 Lucky Chance", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			} else if (cmdId == TileMsgFactory.ACTION_NEW_USER_NOTIFY) {// 获取用户首次下载通知信息
				NewUserNotifyInfo ret;
				// A failed or malformed reply falls back to a default built from string resources,
				// so the steps below always have an object to work with.
				if (response != null && response.getResponseCode() == Response.ResponseCode.Succeed && response.getObj() != null && response.getObj() instanceof NewUserNotifyInfo) {
					ret = (NewUserNotifyInfo) response.getObj();
				} else {
					ret = new NewUserNotifyInfo();
					ret.setTitle(sContext.getString(R.string.new_user_notify_title));
					ret.setContent(sContext.getString(R.string.new_user_notify_content));
					// The value is in seconds: 17 * 60 * 60 = 61200.
					ret.setNotifyTime(17 * 60 * 60); //默认下午5点
				}
				
				// Marking before storing stops getNewUserNotifyInfo from asking again once a
				// notification to show has arrived; a reply whose isShow is false leaves the flag
				// clear, so the next call asks again.
				if (ret.isShow()) {
					markShowNewUserNotification();
					NewUserNotifyInfo.writeToPrefs(ret, getContext());// 存储要使用的NotificationInfo到本地
				}
			} else if (cmdId == TileMsgFactory.ACTION_ALL_SCORE) {
				// The score text comes from getData rather than getObj, and any exception thrown
				// while ScoreManager parses it is swallowed.
				if (response != null && response.getData() != null && response.getData() instanceof String) {
					try {
						ScoreManager.parseAllScore(response.getData().toString());
					} catch (Exception e) {
						
					}
				}
			} else if (cmdId == TileMsgFactory.ACTION_SETTING_FILE) { // 获取所有的开关
				if (response != null
						&& response.getResponseCode() == Response.ResponseCode.Succeed
						&& response.getObj() != null
						&& response.getObj() instanceof String) {

					try {
						JSONObject jsonObj = new JSONObject((String) response.getObj());

						// "mytime" must hold exactly two comma-separated integers, e.g. "8,22"
						// stores start 8 and end 22 and marks mytime as received; any other count
						// stores 0 and 0 and clears the flag. A missing key throws JSONException
						// and skips the rest of the branch.
						String[] myTime = jsonObj.getString("mytime").split(",");
						boolean isHasMyTime = false;
						if(myTime != null && myTime.length == 2) {//默认有mytime
							isHasMyTime = true;
							MyTimeSharePref.setMyTimeStart(getContext(), Integer.parseInt(myTime[0]));
							MyTimeSharePref.setMyTimeEnd(getContext(), Integer.parseInt(myTime[1]));
							MyTimeSharePref.setGotMyTime(getContext(), true);
						} else {
							MyTimeSharePref.setMyTimeStart(getContext(), 0);
							MyTimeSharePref.setMyTimeEnd(getContext(), 0);
							MyTimeSharePref.setGotMyTime(getContext(), false);
						}
						//获取默认myTime
						String[] myTimeL1 = jsonObj.optString("mytime_default","").split(",");
						if(myTimeL1 != null && myTimeL1.length == 2) {
							MyTimeSharePref.setMyTimeStartL1(getContext(), myTimeL1[0]);
							MyTimeSharePref.setMyTimeEndL1(getContext(), myTimeL1[1]);
						} else {
							MyTimeSharePref.setMyTimeStartL1(getContext(), "");
							MyTimeSharePref.setMyTimeEndL1(getContext(), "");
						}
						//获取default_rota
						String[] myTimeL2= jsonObj.optString("mytime_default_rota","").split(",");
						if(myTimeL2 != null && myTimeL2.length == 2) {
							MyTimeSharePref.setMyTimeStartL2(getContext(), myTimeL2[0]);
							MyTimeSharePref.setMyTimeEndL2(getContext(), myTimeL2[1]);
						} else {
							MyTimeSharePref.setMyTimeStartL2(getContext(), "");
							MyTimeSharePref.setMyTimeEndL2(getContext(), "");
						}
						
						/**
						 * 设置 use_mytime 的值
						 *  如果 1 上面都成立时都要使用 其他情况根据local_switch 判断
						 */
						int mytimeSwitch = jsonObj.optInt("mytime_switch", 1);
						int localtimeSwitch = jsonObj.optInt("mytime_default_switch",1);
						MyTimeSharePref.setUseMytime(getContext(), mytimeSwitch);
						MyTimeSharePref.setUseLocalTime(getContext(), localtimeSwitch);
						
						MyTimeServiceUtils.loadMyTime();
						// "kp_ad_conf" is required; without it the JSONException ends the branch
						// after the mytime preferences are already saved, and the report below is
						// not sent.
						JSONObject jsonObjConf = jsonObj
								.getJSONObject("kp_ad_conf");
						KinfocHelper.reportMyTimeAction((byte)(BaseGameActivity.getIsFromNotification() ? 1:2), 
								(byte)3, (byte) 1, (byte) 1, (byte) 0, "none", isHasMyTime?(byte)2:(byte)3, (byte) 0, (byte) 0,(byte)0);
						
						// Joins seven required fields and the optional last_version in a fixed
						// order into the string for setEnteringAdConfig; a missing last_version
						// leaves the final slot empty, while a missing required field throws and
						// skips both native deliveries.
						final String res = jsonObjConf.getString("kp_ad_switch")
								+ "," + jsonObjConf.getString("nu_ad_ac") + ","
								+ jsonObjConf.getString("max_times_kp_ad") + ","
								+ jsonObjConf.getString("begin_times_kp_ad") + ","
								+ jsonObjConf.getString("distance_op_kp_ad") + ","
								+ jsonObjConf.getString("show_times_same_kp_ad")
								+ "," + jsonObjConf.getString("display_days_kp_ad")
								+ "," + jsonObjConf.optString("last_version");

						final String jsonBuffer = jsonObj.toString();

						// Both deliveries use a delay argument of 5000 instead of the usual 10;
						// nativeProcessAdConfigSetting is called from inside this runnable, not
						// through runOnGLThread, and the joined string reaches native code only if
						// the game has launched by the time it runs.
						Helper.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								NativeUtils.setEnteringAdConfig(res);
								nativeProcessAdConfigSetting(jsonBuffer);
							}
						}, 5000);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 请求失败或返回数据无效
					if (cmdId == TileMsgFactory.ACTION_SETTING_FILE && isGameLaunch) {
						Helper.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeProcessAdConfigSetting("{\"mytime\":\"\",\"kp_ad_conf\":{\"begin_times_kp_ad\":2,"
										+"\"display_days_kp_ad\":1,\"distance_op_kp_ad\":1,\"kp_ad_switch\":1,"
										+"\"max_times_kp_ad\":2,\"notice_title_switch\":0,\"nu_ad_ac\":0,"
										+"\"show_times_same_kp_ad\":3}, \"restricted_conf\":{\"switch_restricted_party\":1,"
										+"\"start_restricted_time\":\"1422443200\",\"end_restricted_time\":\"1423864370\"}}");
										
							}
						});
					}
					KinfocHelper.reportMyTimeAction((byte)(BaseGameActivity.getIsFromNotification() ? 1:2), 
							(byte)3, (byte) 1, (byte) 1, (byte) 0, "none", (byte)4, (byte) 0, (byte) 0, (byte)0);
				}
			}
		}
	};

	private native static void nativeBroadcastSpecialKeyUp(int keycode);

	private native static void nativeProcessAdConfigSetting(String config);

	/**
	 * Requests the server switch (command 0); the reply lands in sOnHttpListener and sets
	 * sIsShowActive.
	 */
	public static void getCloudSwitch() {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_ACTIVE_SWITCH);
			}
		}, 10);
	}

	/**
	 * Sends command 4, then a report with result code 1; the reply handler later sends the same
	 * report with 2, 3 or 4.
	 */
	public static void getSettingFile() {
		// 获取游戏中的 mytime
		AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_SETTING_FILE);
		KinfocHelper.reportMyTimeAction((byte)(BaseGameActivity.getIsFromNotification()?1:2),(byte)3, (byte) 1, (byte) 1, (byte) 0, "none", (byte) 1, (byte) 0, (byte) 0,(byte)0);
	}
	/**
	 * Requests all scores (command 5); sOnHttpListener passes the reply text to ScoreManager.
	 */
	public static void getAllScore() {
		AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_ALL_SCORE);
	}
	private static long lastClickTime = 0L;

	/**
	 * True when the last accepted click was under 800 ms ago. Only accepted clicks update
	 * lastClickTime, so taps at 1000, 1500 and 1900 ms give false, true, false: the last tap is
	 * 900 ms after the accepted one. A clock moved backwards gives a negative gap, which counts as
	 * a new click.
	 */
	public static boolean isFastDoubleClick() {
		long timeSpan = 800;
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if ( 0 < timeD && timeD < timeSpan) {   
			return true;
		}   
		lastClickTime = time;
		return false;
	}  
	
	/**
	 * Plays counted by addLotteryChange; nothing here resets it, so the every-third rule runs
	 * across rounds.
	 */
	private static int sPlayCount = 0;

	private static final int TYPE_EXIT_GAME = 13;//退出游戏

	private static final int TYPE_BACK_TO_HOME = 14;//退出游戏回到主场景

	private static final int TYPE_FEEDBACK = 20;//意见反馈

	/******************************************接收cpp 调用java代码type **************************************************************/

	private static final int TYPE_START_WEBVIEW1 = 1;
	private static final int TYPE_START_WEBVIEW2 = 2;
	private static final int TYPE_START_WEBVIEW_MOREGAME = 5;
	private static final int TYPE_IS_SHOW_ACTIVE = 3;
	private static final int TYPE_GET_SHOW_ACTIVE = 4;
	private static final int TYPE_GAME_LAUNCHED = 6;
	private static final int TYPE_IS_SHOW_BORDER = 22;
	private static final int TYPE_NOTIFY_ENTRY_MUSIC_PAGE = 23;

	private static final int TYPE_NOTIFICATION_TRUE = 10;
	private static final int TYPE_NOTIFICATION_FALSE = 11;
	private static final int TYPE_USED_ITEM_TRUE = 12;

	// FRESH_FEEDS.
	private static final int TYPE_FRESH_FEEDS = 40;//刷一下feed流
	// SHOW_FLOAT_BALL.
	private static final int TYPE_SHOW_FLOAT_BALL = 41;//显示悬浮球
	// HIDE_FLOAT_BALL
	private static final int TYPE_HIDE_FLOAT_BALL = 42;//隐藏悬浮球
	// SHOW_BOOST_DIALOG
	private static final int TYPE_SHOW_BOOST_DIALOG = 43;//展示boost 窗口
	//TYPE_SHOW_FACEBOOK
	private static final int TYPE_SHOW_FACEBOOK = 44;//是否展示facebook
	// GO_FACEBOOK.
	private static final int TYPE_GO_FACEBOOK = 45;//进入facebook
	// PRIVACY_POLICY
	private static final int TYPE_PRIVACY_POLICY = 100;//用户策略
	// sdk abtest
	private static final int TYPE_SDK_ABTEST = 46;//sdk abtest
	private static final int TYPE_SDK_OVER_233 = 60;//SDK 版本大于11

	// 点击给朋友评分的时候 非video 切进来显示toast
	private static final int TYPE_NON_VIDEO = 61;

	//break list abtest
	private static final int TYPE_IS_GAMEOVERAB = 50;

	// show buy music tip dialog
	private static final int TYPE_SHOW_BUY_SUC = 51;
	// show buy music tip dialog
	private static final int TYPE_SHOW_BUY_ERR = 52;

	// show buy music dialog
	private static final int TYPE_SHOW_BUY_DIALOG = 53;

	private static final int TYPE_RECOMMENT_SET_MESS = 70;

	private static final int TYPE_OPEN_SCREEN_AD_START_UP = 71;

	private static final int TYPE_OPEN_SCREEN_AD_BACK = 72;

	private static final int TYPE_SHOWVIDEO = 30;
	
	private static final int TYPE_IS_SHOWVIDEO = 31;

	private static final int TYPE_INIT_VIDEO = 32;

	private static final int TYPE_BOOST_ON = 47;

	private static final int TYPE_BOOST_OFF = 48;

	/**
	 * Main entry for integer commands from native code. Actions are queued or run and return 0;
	 * query types return 1 or 0 either directly or through scale, which is cast to int at the end.
	 * Example: TYPE_IS_SHOW_ACTIVE with the server switch on sets scale to 1 and returns 1.
	 */
	public static int doAction(int type) {
		double scale = 0;
		TLog.log("NativeUtils", "doAction : " + type);
		switch (type) {
		case TYPE_START_WEBVIEW1:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					// Overwrites the shared HttpConfig.WEB_VIEW_URL with a from=1 marker before
					// opening it, so the field keeps the URL of the last page opened.
					HttpConfig.WEB_VIEW_URL = HttpConfig.WEB_VIEW_URL_BASE + "&from=1";
					WebViewActivity.startActivity(getContext(), sContext.getResources().getString(R.string.app_name), HttpConfig.WEB_VIEW_URL);
				}
			}, 10);
			break;
		case TYPE_START_WEBVIEW2:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					HttpConfig.WEB_VIEW_URL = HttpConfig.WEB_VIEW_URL_BASE + "&from=2";
					WebViewActivity.startActivity(getContext(), sContext.getResources().getString(R.string.app_name), HttpConfig.WEB_VIEW_URL);
				}
			}, 10);
			break;
		case TYPE_START_WEBVIEW_MOREGAME:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					WebViewActivity.startActivity(getContext(), "", "http://board.company.example/gc/list/v5.html?posid=49&referrer=utm_source%3Dmoregames");
				}
			}, 10);
			break;
		case TYPE_IS_SHOW_ACTIVE:
			if (sIsShowActive) {
				scale = 1;
			} else {
				scale = 0;
			}
			break;
		case TYPE_GET_SHOW_ACTIVE:
			// Asks the server only while the switch is off; once it turns true it is not fetched
			// again in this process.
			if (!sIsShowActive) {
				Helper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						getCloudSwitch();
					}
				}, 10);
			}
			break;
		case TYPE_GAME_LAUNCHED:
			// On launch: report the current active config if any, request scores, open up resource
			// permissions, set the launch flag and preload piano samples. From here on ad config
			// and tile awards reach native code.
			ActionUtil au = KActiveConfigMgr.getInst(sContext).getCurrentActiveCfg();
			if(au != null) {
				int net = NetUtil.getNetworkState(sContext);
				KinfocHelper.reportWhitetileCloud("0",0, (byte)6,Integer.valueOf(au.getActiveID()).shortValue(), net); 
			}
			getAllScore();//获取全局的分数等
			setReadable();
			isGameLaunch = true;
			preloadMusic();
			break;
		case TYPE_EXIT_GAME:
			// Clears the launch flag first so later results stop being forwarded, then runs
			// onGameExit, stores the cloud abtest switch as an int when present, clears the
			// first-run flag and reports the end of the game.
			isGameLaunch = false;
			onGameExit();
			String swith = getCloudCfgString("gameboost_abtest_main_switch");//测试
			if(!TextUtils.isEmpty(swith)) {
				MyTimeSharePref.putInt(getContext(), "abtest", Integer.valueOf(swith));
			}
			MyTimeSharePref.setFirst(getContext(), false);
			MyTimeServiceUtils.reportEndGame(BaseGameActivity.getIsFromNotification());
			break;
		case TYPE_BACK_TO_HOME:
			
			break;
		case TYPE_FEEDBACK:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					FeedbackActivity.startActivity(BaseGameActivity.getContext());
				}
			}, 10);
			break;
		case TYPE_IS_SHOW_BORDER:
			// isShowMusicTip is not a pure check: when it returns true it has also queued the tip
			// dialog and stored the active ID, so each call can change later answers.
			if(BaseGameActivity.isHasNoticeDialog() || isShowMusicTip()) {
				return 1;
			}
			break;
		case TYPE_NOTIFY_ENTRY_MUSIC_PAGE:
			// Stores the ID of the config chosen by getNotificationActionCfg as both the previous
			// notice and notification ID; nothing is stored when neither config shows
			// notifications.
			ActionUtil u = getNotificationActionCfg();
			if(u != null) {
				MyTimeSharePref.setPrevNoticeID(getContext(), u.getActiveID());
				MyTimeSharePref.setPrevNotificationID(getContext(), u.getActiveID());
			}
			break;
		case TYPE_NOTIFICATION_TRUE:
			MyTimeSharePref.setUseNotification(getContext(), true);
			break;
		case TYPE_NOTIFICATION_FALSE:
			MyTimeSharePref.setUseNotification(getContext(), false);
			break;
		case TYPE_USED_ITEM_TRUE:
			MyTimeSharePref.setUsedItem(getContext(), true);
			break;
		case TYPE_INIT_VIDEO:
			initVideoAD();
			break;
		case TYPE_SHOWVIDEO:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					try { 
						AdsUnity.getInstance(BaseGameActivity.getInstance()).showFullScreenAd(true);
					} catch (Exception ex) {
	                	
	                }
				}
			}, 10);
			break;
		case TYPE_IS_SHOWVIDEO:
			// The loaded state is passed back as an int through scale.
			scale = AdsUnity.getInstance(BaseGameActivity.getInstance()).isVideoLoaded();
			break;
		case TYPE_FRESH_FEEDS:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
				}
			}, 10);
			break;
			
		case TYPE_SHOW_FACEBOOK:
			// The answer is cached in isShowFB (0 undecided, 1 show, 2 hide), so the MCC is read
			// once per process; a non-empty MCC gives 1 and an empty one gives 2.
			if(isShowFB == 1) {
				return 1;
			}
			if(isShowFB == 2) {
				return 0;
			}
			
			String sim = NetworkUtil.getMCC(getContext()); 
			if(TextUtils.isEmpty(sim)) {
				//无sim卡
				if("460".equals(sim) && "250".equals(sim)) {
					isShowFB = 1;
				}
				else {
					isShowFB = 2;
				}
			} else {
				isShowFB = 1;
				
			}
			return isShowFB == 1 ? 1 : 0;
		case TYPE_GO_FACEBOOK:
			Helper.openFacebookHomePage();
			break;
		case TYPE_PRIVACY_POLICY:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					WebViewActivity.startActivity(getContext(), sContext.getResources().getString(R.string.app_name), "http://www.company.example/protocol/site/privacy.html");
				}
			}, 10);
			break;
		case TYPE_SDK_ABTEST: {
			// isShowSDK always returns 0, so this type always answers 0.
			return isShowSDK();
		}
		case TYPE_SHOW_BUY_ERR:
			showBuyTips(false);
			break;
		case TYPE_SHOW_BUY_SUC:
			showBuyTips(true);
			break;
		case TYPE_SHOW_BUY_DIALOG: 
			// Returns 1 when the buy dialog was queued, 0 when it was already shown or the cloud
			// text is missing.
			return showBuyMusicDialog();
		case TYPE_SDK_OVER_233: {
			// 1 on API level 11 or newer, else 0; initVideoAD uses the same bound.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				return 1;
			}
			return 0;
		}
		case TYPE_IS_GAMEOVERAB : {
			return isGameover_abtest() ? 1 : 0;
		}
		case TYPE_NON_VIDEO: 
			showToast(1);
		case TYPE_OPEN_SCREEN_AD_START_UP :
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					final BaseGameActivity activity = BaseGameActivity.getInstance();
					Log.d("internal_push", "NativeUtils.doAction  start up call canShow");
					// canShow gets 1 here and 2 in TYPE_OPEN_SCREEN_AD_BACK; the ad shows only
					// when OpenScreen allows it for that mode.
					if(OpenScreen.getInst().canShow(activity, OpenScreen.MODE_START_UP)) {
						OpenScreen.getInst().show(activity);
					}
				}
			}, 10);
			break;
		case TYPE_RECOMMENT_SET_MESS:
			setMessAndRecommend();
			break;
            case TYPE_OPEN_SCREEN_AD_BACK :
                Helper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseGameActivity activity = BaseGameActivity.getInstance();
                        Log.d("internal_push", "NativeUtils.doAction  back call canShow");
                        if(OpenScreen.getInst().canShow(activity, OpenScreen.MODE_BACK)) {
                            OpenScreen.getInst().show(activity);
                        }
                    }
                }, 10);
                    break;
		}
		return (int) scale;
	}

	/**
	 * Picks the config whose notification flag is on: the current active config first, then the
	 * current sound config, else null. Example: an active config with notifications off and a
	 * sound config with them on returns the sound config.
	 */
	private static ActionUtil getNotificationActionCfg() {
		ActionUtil u = KActiveConfigMgr.getInst(getContext()).getCurrentActiveCfg();
		if(u == null || !u.getShowNotification()) {
			u = KActiveConfigMgr.getInst(getContext()).getCurrentSoundCfg();
			if(u != null && u.getShowNotification()) {
			} else {
				u = null;
			}
		} 
		
		return u;
	}

	/**
	 * String queries for native code, "0" for unknown types: 14 and 18 Android ID, 15 version code
	 * ("" if the package is not found), 16 network state, 17 IP address, 1 lower-case country ("0"
	 * if empty), 11 MCC, 12 locale country, 13 API level.
	 */
	public static String doAction2(int type) {
		String res = "0";
		switch(type) {
		case 14: {
			res = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			break;
		}
		case 15: {
			try {
				PackageManager manager = getContext().getPackageManager();
				PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);
				res = info.versionCode + "";
			} catch (PackageManager.NameNotFoundException e) {
				res = "";
				e.printStackTrace();
			}
			break;
		}
		case 16: {
			res = NetUtil.getNetworkState(getContext()) + "";
			break;
		}
		case 17: {
			res = getIpAddress();
			break;
		}
		case 1: {
			res = DeviceInfoUtil.getCountry().toLowerCase();
			if(TextUtils.isEmpty(res)) {
				res = "0";
			}
			break;
		}
		case 11: {
			res = NetworkUtil.getMCC(getContext());
			break;
		}
		case 12: {
			res = Locale.getDefault().getCountry();
			break;
		}
		case 13: {
			res = String.valueOf(android.os.Build.VERSION.SDK_INT);
			break;
		}
		case 18: {
			res = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			break;
		}
		}
		return res;
	}

	/**
	 * String actions with a data argument. Type 10 answers "1" or "0" for an installed package; 20
	 * to 26 drive the language setting, cloud config and the ResultPage and Setting helpers; 99
	 * opens data as a page; any other type goes to ScoreManager.getScoreTips. Types with no answer
	 * return "".
	 */
	public static String doAction3(int type, final String data) {
		String res = "";
		switch (type) {
		case 10: {
			boolean ret = isPackageInstalled(data);
			if(ret) {
				res = "1";
			} else {
				res = "0";
			}
			break;
		}
		case 11: {
			setSpCardClick(data);
			break;
		}
		//加载云控和设置语言
		case 20: {
			ServiceConfigManager.getInstanse(BaseGameActivity.getContext())
					.setStringValue("cloud_current_language", data);
			CloudCfgUpdater.loadCloudData(getContext());
			break;
		}
		//设置语言，首次设置时拉取云控
		case 21: {
			Log.d("internal_push", "NativeUtils.doAction3  21  set lan:" + data);
			Log.d("CloudLang", "lan data " + data);
			// Reads the old language before overwriting it, so an empty old value marks the first
			// call and triggers one cloud-config pull; later calls only store the new language.
			String lan = ServiceConfigManager.getInstanse(BaseGameActivity.getContext())
					.getStringValue("cloud_current_language", "");
			ServiceConfigManager.getInstanse(BaseGameActivity.getContext())
					.setStringValue("cloud_current_language", data);
			if(TextUtils.isEmpty(lan)) {
				Log.d("CloudLang", "第一次sdk不拉取魔方，这里去拉取下");
				CloudCfgUpdater.pullCloudConfig(getContext());
			}
			UMGameAgent.onEvent(Cocos2dxActivity.getContext(), "open_pro_start", data);
			ReportInfocHelper.getInst().reportNeituiApp(0,5,"",0,data,0);
			break;
		}
		case 22: {
			// Returns the display info only when ResultPage allows showing; otherwise "" tells the
			// caller there is nothing to show.
			if (ResultPage.getInst().canShow(getContext(),0)) {
				res = ResultPage.getInst().getInfoForShow(getContext());
			} else {
				res = "";
			}
			Log.d("internal_push", "doAction3  ResultPage.getInst().canShow()   InfoForShow:" + res);
			break;
		}
		case 23: {
			Log.d("internal_push", "doAction3  ResultPage.getInst().onClickAd()  data:" + data);
			ResultPage.getInst().onClickAd(getContext(),new InfoForShowResultPg(data));
			break;
		}
		case 24: {
			boolean b = Setting.getInst().canShowRedDot(getContext());
			res = b ? "1" : "0";
			Log.d("internal_push", "doAction3  Setting.getInst().canShowRedDot   canShowRedDot:" + b);
			break;
		}
		case 25: {
			res = Setting.getInst().getInfoForShow(getContext());
			ReportInfocHelper.getInst().reportNeituiApp(3,5,"",0,"",0);
			Log.d("internal_push", "doAction3  Setting.getInst().getInfoForShow   InfoForShow:" + res);
			break;
		}
		case 26: {
			Log.d("internal_push", "doAction3  Setting.getInst().onClickAd()  data:" + data);
			Setting.getInst().onClickAd(getContext(), new InfoForShowSetting(data));
			break;
		}
		case 99:
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					WebViewActivity.startActivity(getContext(), sContext.getResources().getString(R.string.app_name), data);
				}
			}, 10);
			break;
		default: 
			res = ScoreManager.getScoreTips(type, data);
			break;
		}
		
		return res;
	}
	
	/**
	 * Routes a report string to the KinfocHelper method chosen by types 10 to 17; type 1 and
	 * unlisted types send no report.
	 */
	public static void reportOrShowEnd(int type, String data) {
		switch(type) {
		case 1:
			Helper.runOnMainThread(new Runnable() {	
				@Override
				public void run() {
				}
			}, 10);
			break;
		case 10:
			KinfocHelper.reportGameScore(data);
			break;
		case 11:
			KinfocHelper.reportMusicBuy(data);
			break;
		case 12:
			KinfocHelper.reportTabshow(data);
			break;
		case 13:
			KinfocHelper.reportVideoInfo(data);
			break;
		case 14:
			KinfocHelper.reportNeiTuiApp(data);
			break;
		case 15:
			KinfocHelper.reportNeiTuiInstall(data);
			break;
		case 16:
			KinfocHelper.reportNeiTuiYun(data);
			break;
		case 17:
			KinfocHelper.reportFlashFaileReasons(data);
			break;
		}
	}
	
	
	public static String cppUTF8ToUnicode(String data) {
		String s = null;
		try {
			s = new String(data.getBytes("utf16"));
		} catch (Exception e) {}
		return s;
	}

	/******************************************反馈cpp javafuc**************************************************************/
	//Go back to home
	private native static void goHomeLayer();
	/**
	 * Sends the engine back to its home layer on the GL thread.
	 */
	public static void onGoHomeLayer() {
		Helper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				goHomeLayer();
			}
		});
	}
	//Add tiles
	private native static void addTiles(int num);
	/**
	 * Awards tiles only while the game is launched: 0 becomes 500 tiles plus the ad-success toast,
	 * -1 is passed on unchanged, and any other count is passed on and reported as a video reward.
	 * Exceptions from the native call are swallowed.
	 */
	public static void onAddTiles(final int num) {
		if(isGameLaunch) {
			Helper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						if(num == 0) {
							addTiles(500);
						} else if(num == -1){
							addTiles(-1);
						} else {
							addTiles(num);
							KinfocHelper.reportVideoInfo("&area=0&action=4&ad_video=0");
						}
					} catch (Exception je) {
						
					}
				}
			});
			if(isGameLaunch && num == 0) {
				showToast(0);
			}
		}
	}

	/******************************************云控及对应本地兼容**************************************************************/
	
	public static boolean hasShowNewUserNotification() {
		// Flag kept in the "Cocos2dxPrefsFile" preferences under show_tip_notification; false
		// until markShowNewUserNotification runs.
		SharedPreferences settings = sContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		return settings.getBoolean("show_tip_notification", false);
	}
	public static void markShowNewUserNotification() {
		// commit writes synchronously, so a following hasShowNewUserNotification already sees
		// true.
		SharedPreferences settings = sContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("show_tip_notification", true);
		ed.commit();
	}
		
	
	public static void getNewUserNotifyInfo() {
		// Requests the notification info (command 2) only until a notification has been marked as
		// shown.
		if (!hasShowNewUserNotification()) {
			AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_NEW_USER_NOTIFY);
		}
	}
	
	/**
	 * 上报新用户通知的展示或点击
	 */
	public static void reportNewUserNotify(int tp) {
		// Sends command 3 with the type in a map; sOnHttpListener has no branch for command 3, so
		// the reply is not used.
		HashMap<String, Object> hmap = new HashMap<String, Object>();
		hmap.put("type", tp); // 1：展示 2：点击
		AppManager.getInstance().send(TileMsgFactory.VIEW_ID, sOnHttpListener, TileMsgFactory.ACTION_NEW_USER_NOTIFY_REPORT, hmap);
	}
	
	public static void reportNewUserNotifyShow() {
		reportNewUserNotify(1);
	}
	
	public static void reportNewUserNotifyClick() {
		reportNewUserNotify(2);
	}

	//获取云控，切语言会有更新
	public static String getCloudCfgString(String key) {
		// Every lookup is logged with its key and value.
		String ret = MFCloudConfigHelper.getString(key);
		Log.i("cloudcfgString", key + "=" + ret);
		return ret;
	}

	/**
	 * 0 shows the ad-success toast, 1 the no-ad toast; other values show nothing.
	 */
	public static void showToast(final int type) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(type == 0) {
					ToastUtils.showToastBottomWithLogo(sContext, getContext().getString(R.string.toast_ad_success));
				} else if(type == 1) {
					ToastUtils.showToastBottomWithLogo(sContext, getContext().getString(R.string.toast_no_ad));
				}
			}
		}, 10);
	}

	public static boolean isCN() {
		return GXPushManager.isCnAera(getContext());
	}

	public static boolean isCnLanguage() {
		return GXPushManager.isCnLanguage(getContext());
	}
	/**
	 * 客户端尽量重用一份数据，避免多次获取
	 */
	public static String getActiveString(int type, String key) {
		// Type 0 reads the current active config and 1 the current sound config; any other type or
		// a missing config gives "".
		String s = "";
		if(type == 0) {
			ActionUtil u = KActiveConfigMgr.getInst(sContext).getCurrentActiveCfg();
			s = u != null ?u.getDataStringByKey(key) : "";
		} else if(type == 1) {
			ActionUtil u = KActiveConfigMgr.getInst(sContext).getCurrentSoundCfg();
			s = u != null ?u.getDataStringByKey(key) : "";
		}
		
		return s;
	} 
	
	
	/**
	 * Turns a ";"-separated list of file names from the config into full paths under its resource
	 * path, keeping only files that exist. Example: "a.png;b.png" under /r with only a.png present
	 * gives "/r/a.png;", because the separator follows every existing entry that is not last in
	 * the list.
	 */
	public static String getActiveResPath(int type, String key) {
		ActionUtil u = null;
		if(type == 0) {
			u = KActiveConfigMgr.getInst(sContext).getCurrentActiveCfg();
		} else if(type == 1) {
			u = KActiveConfigMgr.getInst(sContext).getCurrentSoundCfg();
		}
		if(u != null) {
			String src = u.getDataStringByKey(key);
			if(!TextUtils.isEmpty(src)) {
				String tmp[] = src.split(";");
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < tmp.length; i++) {
					String s = getFile(u.getResourcePath(), tmp[i]);
					if(!TextUtils.isEmpty(s)) {
						sb.append(s);
						if(i != tmp.length - 1) {
							//不是最后1个补";"
							sb.append(";");
						}
					}
				}
				return sb.toString();
			}
		}
		
		return "";
	}

	/**
	 * The path is made world-readable before the existence check; an exception there or a missing
	 * file gives "".
	 */
	private static String getFile(String path, String src) {
		if(!TextUtils.isEmpty(src)) {
			String s = path + "/"+src;
			try{
				makeReadable(s);
			}catch(Exception e){
				return "";
			}
			File f = new File(s);
			if(f.exists()) {
				return s;
			}
		}
		return "";
	}

	/**
	 * setReadable(true, false) grants read to everyone, not only the owner; directories also get
	 * execute for everyone so their files can be reached.
	 */
	private static void makeReadable(String path) {
		File f = new File(path);
		f.setReadable(true, false);
		if(f.isDirectory()) {
			f.setExecutable(true, false);
		}
	}

	/**
	 * Opens up the store and resource paths of the active config (pass 0) and the sound config
	 * (pass 1). An exception ends the whole method, so an error on the active config skips the
	 * sound config; String.valueOf turns a null path into "null".
	 */
	public static void setReadable() {
		ActionUtil u = null;
		for (int i = 0; i < 2; i++) {
			if(i == 0) {
				u = KActiveConfigMgr.getInst(sContext).getCurrentActiveCfg();
			} else if(i == 1) {
				u = KActiveConfigMgr.getInst(sContext).getCurrentSoundCfg();
				}
			if(u != null) {
				try {
					makeReadable(String.valueOf(u.getConfigStorePath()));
					makeReadable(String.valueOf(u.getResourcePath()));
				}catch(Exception e){
					return ;
				}
			}
		}
	}

	public native static void addCardAward(); 
	public native static String getCardInfo(int idx); 
	public native static void setCardClick(String data); 
	public native static void setCardShow(int idx); 
	
	/**
	 * Forwards a game call to native code on the GL thread, only while the game is launched.
	 */
	public static void onCallGame(final int type) {
		if(isGameLaunch) {
			Helper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					callGame(type);
				}
			});
		}
	}
	private native static void callGame(int type);


	public native static String getSwitchInfo();

	/**
	 * 是否在主场景
	 * @return
	 */
	public native static boolean isMainShow();

	/**
	 * Starts the AdsUnity video ads on the main thread, only on API level 11 or newer.
	 */
	public static void initVideoAD() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					AdsUnity.getInstance(BaseGameActivity.getInstance()).initAds(BaseGameActivity.getInstance());
				}
			}, 10);
		}
	}

	private static int isShowFB = 0;
	private static String sCountry = null;

	public static int showSDK = -1;
	public static int isShowSDK() {
		return 0;
	}
	
	/**
	 * Shows the billboard dialog only when the active config's game_template is "4"; text, button
	 * and ID come from that config, and the ID has to parse as an integer.
	 */
	public static void showMusicTips() {
		String template = getActiveString(0, "game_template");
		if(template.equals("4")) {
			final String activeContent = getActiveString(0, "billboard_content");
			final String buttonText = getActiveString(0, "billboard_button");
			String activeID = getActiveString(0, "active_id");
			final int act = Integer.valueOf(activeID);
			Helper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					NoticeDialog mNoticeDialog = new NoticeDialog(BaseGameActivity.getContext(),
							activeContent, buttonText,act,2);
					mNoticeDialog.show();
				}
			}, 100);
		}
	}

	/**
	 * Shows the tip when the cloud switch billboard_show is "1" and either no tip was shown yet or
	 * the current active ID differs from the stored one; the ID is then stored, so each active ID
	 * triggers the tip once. Example: stored "7" and active "8" shows it and stores "8".
	 */
	public static boolean isShowMusicTip() {
		boolean res = false;
		String s = getCloudCfgString("billboard_show");
		if(s.equals("1")) {
			String show = MyTimeSharePref.getString(getContext(), "music_tip_show");
			String activeID = getActiveString(0, "active_id");
			
			if(TextUtils.isEmpty(show) || (!TextUtils.isEmpty(activeID) && !show.equals(activeID))) {
				showMusicTips();
				MyTimeSharePref.putString(getContext(), "music_tip_show", activeID);
				res = true;
			}
		}
		return res;
	}

	//breaklist_abtest
	static int gameover_abtest = -1;
	/**
	 * Caches the group in gameover_abtest (-1 unknown, 1 in, 0 out). Only a cached 1 skips the
	 * lookup; a cached 0 re-reads the cloud value on each call. Cloud "1" or "2" fixes the group;
	 * otherwise the Android ID decides by CRC32 parity, and a missing ID gives 0.
	 */
	public static boolean isGameover_abtest() {
		boolean res = false;
		if(gameover_abtest > 0) {
			res = gameover_abtest == 1;
		} else {
			String type = getCloudCfgString("gameover_abtest");
			if(type.equals("1")) {
				gameover_abtest = 1;
			} else if(type.equals("2")) {
				gameover_abtest = 0;
			} else {//50对50
				String androidId = "";
				try {
					androidId = Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				} catch (Exception e){
					
				}
				if(TextUtils.isEmpty(androidId)) {
					gameover_abtest = 0;
				} else {
					CRC32 crc = new CRC32();
					crc.update(androidId.getBytes());
					// CRC32 values are non-negative longs, so the remainder is 0 or 1 and a given
					// device always lands in the same half.
					gameover_abtest = (int) (crc.getValue() % 2);
				}
			}
			res = gameover_abtest == 1;
		}
		return res;
	}

	/**
	 * Failure shows a fixed string; success shows exchange_succeed_text from the music_exchange
	 * cloud JSON, and nothing when that config is empty or does not parse.
	 */
	public static void showBuyTips(final boolean suc) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				if(!suc) {
					ToastUtils.showToastBottomWithoutLogo(sContext, sContext.getString(R.string.toast_buy_fail));
				} else {
					String tmp = getCloudCfgString("music_exchange");
					if(!TextUtils.isEmpty(tmp)) {
						try {
							JSONObject txt = new JSONObject(tmp);
							if(suc) {
								String res = txt.getString("exchange_succeed_text");
								if(!TextUtils.isEmpty(res)) {
									ToastUtils.showToastBottomWithoutLogo(sContext, res);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}, 10);
	}

	/**
	 * Shows the buy-music dialog at most once: the music_buy_dia_show preference is set to 1
	 * inside the runnable after the dialog is shown. Returns 1 when the dialog was queued and 0
	 * when it was already shown or the cloud text is missing or invalid.
	 */
	public static int showBuyMusicDialog() {
		int show = MyTimeSharePref.getInt(getContext(), "music_buy_dia_show");
		if(1 != show) {
			String tmp = getCloudCfgString("music_exchange");
			if(!TextUtils.isEmpty(tmp)) {
				try {
					JSONObject txt = new JSONObject(tmp);
					final String activeContent = txt.getString("billboard_music_content");
					final String buttonText = txt.getString("billboard_music_button");
					Helper.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							NoticeDialog mNoticeDialog = new NoticeDialog(BaseGameActivity.getContext(),
									activeContent, buttonText,0,2);
							mNoticeDialog.show();
							MyTimeSharePref.putInt(getContext(), "music_buy_dia_show", 1);
						}
					}, 100);
					return 1;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} 
		return 0;
	}
	
	/**
	 * Preloads piano samples on a new thread, one per character of the key string, e.g. index 0
	 * gives res/sounds/piano/soundO.m4a; the string has exactly 48 characters, matching the loop
	 * bound.
	 */
	public static void preloadMusic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String music = "OSTRQPABCDEFGHIJKLMNUVWXYZ0123456789[]_-@^%={}+!";
				for (int i = 0; i < 48; i++) {
					String res = "res/sounds/piano/sound" + music.charAt(i) + ".m4a";
					Cocos2dxHelper.preloadEffect(res); 
				}
			}
		}).start();
	}

	/**
	 * An empty name returns false without a lookup; any exception from the package manager,
	 * including a missing package, also gives false.
	 */
	public static boolean isPackageInstalled(String pkgName) {
		  if (TextUtils.isEmpty(pkgName)) {
		   return false;
		  }

		  boolean isPackageAdd = false;
		  try {
		   PackageInfo pkgInfo = getContext().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
		   if (pkgInfo != null) {
		    isPackageAdd = true;
		   }
		  } catch (Exception e) {
		   isPackageAdd = false;
		  }

		  return isPackageAdd;
		 }
		 
	/**
	 * Network states 0, 1 and 2 scan the network interfaces, 3 reads the Wi-Fi address, and any
	 * other state gives "".
	 */
	public static String getIpAddress() {
		int state = NetUtil.getNetworkState(getContext());
		String res = "";
		switch(state)
		{
			case 0:
				res = get3gIpAddress();
				break;
			case 1:
				res = get3gIpAddress();
				break;
			case 2:
				res = get3gIpAddress();
				break;
			case 3:
				res = getWifiIpAddress();
				break;
		}
		
		return res;
	}
	
	private static String getWifiIpAddress(){
         //获取wifi服务 
         WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
         WifiInfo  wifiInfo = wifiManager.getConnectionInfo();
         int ipAddress = wifiInfo.getIpAddress();
         // The int holds the address lowest byte first, so 0x0100A8C0 prints as 192.168.0.1.
         return String.format("%d.%d.%d.%d", ipAddress & 0xFF, (ipAddress >> 8) & 0xFF,
                 (ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF);
	 }
	
	/**
	 * Returns the first non-loopback IPv4 address on any interface, or "" when none exists or the
	 * scan throws.
	 */
	private static String get3gIpAddress(){
        // 获取手机所有连接管理对象(包括对wi-fi,net等连接的管理)
        try {
                 for (Enumeration<NetworkInterface> en = NetworkInterface
                                   .getNetworkInterfaces(); en.hasMoreElements();) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf
                                              .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                                     InetAddress inetAddress = enumIpAddr.nextElement();
                                     if (!inetAddress.isLoopbackAddress()&& inetAddress instanceof Inet4Address) {
                                              return inetAddress.getHostAddress();
                                     }
                            }
                 }
        } catch (Exception ex) {
                 ex.printStackTrace();
        }
        return "";
}
	
	/**
	 * Stores whole days since the epoch; e.g. 172800000 ms divided by 86400000 gives day 2.
	 */
	public static void setMessAndRecommend() {
		long currenTime = System.currentTimeMillis();
		// 当前天数
		int s = (int) (currenTime / 86400000L);
		SharePreferenceHelper.setInt("key_gameproblem_mess_recommend",  s);
	}
	public static int getGameStartCount() {
		return MyTimeSharePref.getInt(getContext(), "pref_start_count");
	};

	/**
	 * Stores the card-click JSON exactly as given, without parsing it.
	 */
	public static void setSpCardClick(String jsonData) {
		System.out.println("setSpCardClick" + jsonData);
		SharePreferenceHelper.setString("key_kapian_click", jsonData);
			
	}

	/**
	 * Clears the resume flag, then starts ReportService with the exit command only when
	 * GameProblemLayout returns data for "exit".
	 */
	public static void onGameExit() {
		String jsonAppCar = GameProblemLayout.isNeedShowGameProblem(getContext(), "exit");
		SharePreferenceHelper.setBoolean("key_gameproblem_isresume", false);
		if(jsonAppCar != null) {
			Intent intentGameProblem = new Intent(getContext(), ReportService.class);
			intentGameProblem.putExtra("command_start_gameproblem_adname", jsonAppCar);
			intentGameProblem.putExtra("command_start_report", "command_start_gameproblem_exit");
			getContext().startService(intentGameProblem);
		}
	}

	//cloudconfig extra
	public static String getCloudStringValue(int func_type, String section, String key) {
		// Passes "" as the default for a missing value.
		return CloudConfigExtra.getStringValue(func_type, section, key, "");
	}
	/**
	 * Passes 0 as the default, and switches off the new cloud path before every read.
	 */
	public static int getCloudIntValue(int func_type, String section, String key) {
		NewCloudConfig.getInstance().setNewCloud(false);//不走新云控接口
		return CloudConfigExtra.getIntValue(func_type, section, key, 0);
	}

	
}
