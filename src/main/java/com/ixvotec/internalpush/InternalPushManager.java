/*
 * init keeps the application context and initializes the Setting, ResultPage and OpenScreen
 * singletons. It registers a receiver that calls ImagePathUtil.reloadAll on each cloud-update
 * broadcast, then calls it once at once. jump opens an entry's link in the store or in a browser.
 */
package com.ixvotec.internalpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ixvotec.internalpush.data.InfoForShowSetting;
import com.ixvotec.internalpush.utils.MarketUtil;
import com.ixvotec.internalpush.utils.imgutil.ImagePathUtil;

/**
 * Holds the context of the internal-push parts and reloads their sections whenever the cloud
 * config is updated.
 */
public class InternalPushManager {
	public static final String ACTION_CLOUD_UPDATE = "com.ixvotec.activesdk.cloud_cfg.update";
	public static final int JUMP_MARKET = 1;

	public static Context mContext;

	public static Context getContext() {
		return mContext;
	}

	public static void init(Context context) {
		// Keeping the application context stops the static field from holding an activity.
		mContext = context.getApplicationContext();
		Setting.getInst().init(mContext);
		ResultPage.getInst().init(mContext);
		OpenScreen.getInst().init(mContext);
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				ImagePathUtil.getInstance().reloadAll();
			}
		}, new IntentFilter(ACTION_CLOUD_UPDATE));
		// Runs once at init, so data stored earlier is loaded before any update broadcast arrives.
		ImagePathUtil.getInstance().reloadAll();
	}

	/** Opens the entry's store page (jump type 1) or its web page. */
	public static void jump(Context context, InfoForShowSetting info) {
		String url = info.jumpUrl;
		if (TextUtils.isEmpty(url)) {
			// With no jump URL, the store details page of the entry's package is used.
			url = "https://play.google.com/store/apps/details?id=" + info.pkgName;
		}
		if (info.jumpType == JUMP_MARKET) {
			MarketUtil.openGooglePlayByUrl(url, context);
		} else {
			MarketUtil.openBrowserByUrl(url, context);
		}
	}
}
