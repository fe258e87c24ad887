/*
 * Base Cocos2d-x activity that ties the game's Android lifecycle to ads, a Home-key watcher, push
 * messaging, a launch-time record and an optional Google Play games helper. onCreate builds the
 * ads object and HomeWatcher that onResume, onPause and onDestroy later drive, so those callbacks
 * depend on onCreate having run first. The static USE_GOOGLE_PLAY_GAME_SERVICES flag gates every
 * GameHelper call, and onCreate sets it to false, so afterwards the sign-in, client and dialog
 * wrappers return null or false or do nothing. Sign-in results and the Back key are passed to
 * native code through NativeUtils.
 */
package com.welriza.utils.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.welriza.tile.mytimepush.MyTimeServiceUtils;
import com.welriza.tile.mytimepush.misc.HomeWatcher;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.tile.mytimepush.misc.OnHomePressedListener;
import com.welriza.utils.Ads.AdsAdmob;
import com.welriza.utils.Ads.AdsGoogle;
import com.welriza.utils.Helper;
import com.welriza.utils.MessagePush;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Example base class for games. This implementation takes care of setting up
 * the GameHelper object and handling mHelper lifecycle events. Games can be
 * based on BaseGameActivity to avoid duplicating the boilerplate code needed to
 * handle GameHelper.
 */
public abstract class BaseGameActivity extends Cocos2dxActivity implements
		GameHelper.GameHelperListener {
	private static final String TAG = "BaseGameActivity";
	// 是否用GooglePlayGameServices
	private static boolean USE_GOOGLE_PLAY_GAME_SERVICES = true;

	public static BaseGameActivity getInstance() {
		// Casts the current Cocos2dx context, so a ClassCastException follows if that context is
		// not a BaseGameActivity.
		return (BaseGameActivity) Cocos2dxActivity.getContext();
	}

	// 是否用GooglePlayGameServices
	public static boolean canUseGooglePlayGameServices() {
		return USE_GOOGLE_PLAY_GAME_SERVICES;
	}

	/** GameHelper */
	// The game helper object. This class is mainly a wrapper around this
	// object.
	protected GameHelper mHelper;

	/**
	 * Client flags are bit values meant to be combined with OR; for example CLIENT_GAMES |
	 * CLIENT_PLUS gives 3.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_ALL = 15;

	// Requested clients. By default, that's just the games client.
	protected int mRequestedClients = CLIENT_GAMES;

	/**
	 * Read only when getGameHelper first builds the helper, so changing it afterwards does not
	 * reach an existing helper.
	 */
	public boolean mDebugLog = false;

	/** AdsGoogle */
	private AdsGoogle mAdsGoogle;
	/** HomeWatcher */
	private HomeWatcher mHomeWatcher;
	/** 是否在前台显示 */
	private boolean isMeOnScreen = false;
	/** 是否有通知, 并以此判断是否在判断是否需要处理Home键 */
	protected static boolean sIsHasNoticeDialog = false;
	/** 是否启动因为通知, 并以此判断是否在判断是否需要处理Home键 */
	protected static boolean sIsFromNotification = false;

	/**
	 * Constructs a BaseGameActivity with default client (GamesClient).
	 */
	protected BaseGameActivity() {
		super();
	}

	/**
	 * Constructs a BaseGameActivity with the requested clients.
	 * 
	 * @param requestedClients
	 *            The requested clients (a combination of CLIENT_GAMES,
	 *            CLIENT_PLUS and CLIENT_APPSTATE).
	 */
	protected BaseGameActivity(int requestedClients) {
		super();
		// Must take effect before the first getGameHelper call, because the helper reads
		// mRequestedClients only when it is built.
		setRequestedClients(requestedClients);
	}

	@Override
	protected void onDestroy() {
		// Relies on onCreate having assigned mAdsGoogle and mHomeWatcher; if either is null this
		// throws.
		mAdsGoogle.onDestory();
		AdsAdmob.onActivityDestroyed();

		// 系统事件回调
		mHomeWatcher.stopWatch();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The Home listener reports the end of a game only while this is true; onPause clears it,
		// so a Home press after pausing reports nothing.
		isMeOnScreen = true;

		mAdsGoogle.onResume();

		// 系统事件回调
		mHomeWatcher.startWatch();

		/** 载入启动时间 */
		MyTimeSharePref.setStartTime(this,
				(int) (System.currentTimeMillis() / 1000));

		// The start time stored above is whole seconds cast to int; for example 1,700,000,000,000
		// ms becomes 1,700,000,000, which fits in an int.
		super.onResume();
	}

	@Override
	protected void onPause() {
		isMeOnScreen = false;

		mAdsGoogle.onPause();

		super.onPause();
	}

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	// Provides access to the underlying GameHelper object. This is primarily
	// intended to allow customization not otherwise provided by this class.
	public GameHelper getGameHelper() {
		// Builds the helper once with the current mRequestedClients and mDebugLog; later calls
		// return the same object.
		if (mHelper == null) {
			mHelper = new GameHelper(this, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}

		return mHelper;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed and forwarded to native code, and returning true skips the base class's
		// own Back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NativeUtils.onSpecialKeyUp(KeyEvent.KEYCODE_BACK);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	public String getAppName() {
		// Returns an empty name unless a subclass overrides it.
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Helper.initHandleAndGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());

		MessagePush.appStart(this);

		// 是否用GooglePlayGameServices
		USE_GOOGLE_PLAY_GAME_SERVICES = false;
		// Because the flag was just set to false, the helper block below is skipped and mHelper
		// stays null unless getGameHelper is called elsewhere.
		Log.d(TAG, "USE_GOOGLE_PLAY_GAME_SERVICES "
				+ USE_GOOGLE_PLAY_GAME_SERVICES);
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			if (mHelper == null) {
				getGameHelper();
			}
			mHelper.setup(this);
		}

		/** mAdsGoogle */
		mAdsGoogle = AdsGoogle.getIntance(this);

		/** HomeWatcher */
		mHomeWatcher = new HomeWatcher(this);
		// Passes whether the game was launched from a notification along with the end-of-game
		// report.
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				if (isMeOnScreen) {
					MyTimeServiceUtils.reportEndGame(sIsFromNotification);
				}
			}

			@Override
			public void onHomeLongPressed() {
			}
		});

		/** 载入启动时间 */
		MyTimeSharePref.setStartTime(this,
				(int) (System.currentTimeMillis() / 1000));

		UmoniConstants.AdLogD("IMNative--初始化");
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			// mHelper is only certain to be non-null here when the flag was true during onCreate,
			// which built it.
			mHelper.onStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.onStop();
		}
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		// Helper exceptions are swallowed, so super.onActivityResult still runs for every result.
		try {
			if (USE_GOOGLE_PLAY_GAME_SERVICES) {
				if (mHelper == null) {
					getGameHelper();
				}
				mHelper.onActivityResult(request, response, data);
			}
		} catch (Exception e) {
		}
		super.onActivityResult(request, response, data);

	}

	public GoogleApiClient getApiClient() {
		// With the flag false this returns null, so callers must handle a missing client.
		if (!USE_GOOGLE_PLAY_GAME_SERVICES) {
			return null;
		} else {
			return mHelper.getApiClient();
		}
	}

	public boolean isSignedIn() {
		if (!USE_GOOGLE_PLAY_GAME_SERVICES) {
			return false;
		} else {
			return mHelper.isSignedIn();
		}
	}

	public void beginUserInitiatedSignIn() {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.beginUserInitiatedSignIn();
		}
	}

	/**
	 * 退出登录google 帐号
	 */
	public void signOut() {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.signOut();
		}
	}

	protected void showAlert(String message) {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.makeSimpleDialog(message).show();
		}
	}

	protected void showAlert(String title, String message) {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.makeSimpleDialog(title, message).show();
		}
	}

	protected void enableDebugLog(boolean enable) {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			// getGameHelper reads mDebugLog when it builds a helper; an existing helper receives
			// the enable value directly.
			mDebugLog = enable;
			if (mHelper != null) {
				mHelper.enableDebugLog(enable);
			}
		}
	}

	@Deprecated
	protected void enableDebugLog(boolean enable, String tag) {
		Log.w(TAG,
				"BaseGameActivity.enabledDebugLog(bool,String) is deprecated. "
						+ "Use enableDebugLog(boolean)");
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			// Forwards to the single-argument form; the tag argument is not used.
			enableDebugLog(enable);
		}
	}

	protected String getInvitationId() {
		if (!USE_GOOGLE_PLAY_GAME_SERVICES) {
			return null;
		} else {
			return mHelper.getInvitationId();
		}
	}

	protected void reconnectClient() {
		if (USE_GOOGLE_PLAY_GAME_SERVICES) {
			mHelper.reconnectClient();
		}
	}

	protected boolean hasSignInError() {
		if (!USE_GOOGLE_PLAY_GAME_SERVICES) {
			return false;
		} else {
			return mHelper.hasSignInError();
		}
	}

	protected GameHelper.SignInFailureReason getSignInError() {
		if (!USE_GOOGLE_PLAY_GAME_SERVICES) {
			return null;
		} else {
			return mHelper.getSignInError();
		}
	}

	@Override
	public void onSignInFailed() {
		UmoniConstants.GamePlayLogD("onSignInFailed");
		// GameHelperListener callback; native code receives false here and true on success.
		NativeUtils.onReportGameSerivesResult(false);
	}

	@Override
	public void onSignInSucceeded() {
		UmoniConstants.GamePlayLogD("onSignInSucceeded");
		NativeUtils.onReportGameSerivesResult(true);
	}

	public static boolean getIsFromNotification() {
		// No method in this class writes sIsFromNotification; because it is protected, subclasses
		// or classes in this package set it.
		return sIsFromNotification;
	}

	public static boolean isHasNoticeDialog() {
		return sIsHasNoticeDialog;
	}

	public static void setHasNoticeDialog(boolean isHasNoticeDialog) {
		// The field is static, so the value applies to every instance and outlives any one
		// activity.
		BaseGameActivity.sIsHasNoticeDialog = isHasNoticeDialog;
	}

}
