package com.welriza.tile.util;

import android.content.Context;

import com.drarivik.cloudconfig.util.UtilsHelper;

/**
 * The SIM operator's country and network codes, "" without a SIM.
 */
public class NetworkUtil {
	public static String getMCC(Context context) {
		return UtilsHelper.getMCCExtra(context);
	}

	public static String getMNC(Context context) {
		return UtilsHelper.getMNC(context);
	}
}
