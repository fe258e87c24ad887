package com.drarivik.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarivik.common.util.NetUtil;

/**
 * Keeps the last network state seen on a connectivity change; asked before any change, it reads
 * the state at once.
 */
public class ConnectionChangedReceiver extends BroadcastReceiver {
	private static int sState = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		sState = NetUtil.getNetworkState(context);
	}

	public static int getNetworkState(Context context) {
		if (sState < 0) {
			sState = NetUtil.getNetworkState(context);
		}
		return sState;
	}
}
