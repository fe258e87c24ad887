/*
 * Answers whether cached reports may go out now, which is any network state but 0. After init
 * registers its receiver, each connectivity broadcast that finds the network allowed posts the
 * cache, and unInit unregisters the receiver.
 */
package com.drarivik.common.kinfoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.drarivik.common.util.NetUtil;

/**
 * Whether the network lets cached records go out now; when the device comes online the cached
 * records are posted.
 */
public class KinfocNetCondition {
	private Context mContext;
	private BroadcastReceiver mReceiver;

	public void init(Context context) {
		mContext = context;
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (isNetworkAllowed(context)) {
					KInfocClient.getInstance(context).postCached();
				}
			}
		};
		mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void unInit() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Clearing the field makes a second unInit do nothing instead of unregistering twice.
			mReceiver = null;
		}
	}

	public static boolean isNetworkAllowed(Context context) {
		return NetUtil.getNetworkState(context) != 0;
	}
}
