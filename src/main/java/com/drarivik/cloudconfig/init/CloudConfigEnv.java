package com.drarivik.cloudconfig.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * What the cloud-config puller runs with: the application context, the product it pulls for and
 * the channel, and which data this process wants refreshed.
 */
public class CloudConfigEnv {
	private static final String PRODUCT = "tile";
	private static final String CHANNEL_ID = "200001";

	private static Context sContext;

	public static void setApplicationContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getApplicationContext() {
		return sContext;
	}

	public static String getProduct() {
		return PRODUCT;
	}

	public static String getChannelID() {
		return CHANNEL_ID;
	}

	/** This process keeps the pulled data in memory for its lookups. */
	public static boolean isNeedServiceData() {
		return true;
	}

	/** The UI is told of new data. */
	public static boolean isNeedUIData() {
		return true;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean IsNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean IsWifiNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
