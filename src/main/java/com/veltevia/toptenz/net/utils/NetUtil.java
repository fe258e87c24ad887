/*
 * Sorts the active connection into one of four codes. With no ConnectivityManager, no active
 * network or one that is not connected, the result is NETWORK_NONE. Wi-Fi gives NETWORK_WIFI, and
 * any other connection is graded by its subtype.
 */
package com.veltevia.toptenz.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network the device is on, as reported: 0 none, 1 2G, 2 3G or faster mobile, 3 Wi-Fi.
 */
public class NetUtil {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_2G = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_WIFI = 3;

	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like no active network, so the method returns
		// NETWORK_NONE instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_WIFI;
		}
		// Every non-Wi-Fi connection reaches this switch. Only the five listed subtypes count as
		// 2G; any other subtype, LTE for example, gives NETWORK_MOBILE.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NETWORK_2G;
		default:
			return NETWORK_MOBILE;
		}
	}
}
