package com.welriza.tile.gxpush;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Where the player is: mainland China by the SIM's country code (460), and Chinese by the
 * device's language.
 */
public class GXPushManager {
	public static final String CN_MCC = "460";

	public static boolean isCnAera(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		return op != null && op.startsWith(CN_MCC);
	}

	public static boolean isCnLanguage(Context context) {
		return "zh".equals(Locale.getDefault().getLanguage());
	}
}
