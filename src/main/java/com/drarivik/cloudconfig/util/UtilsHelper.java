/*
 * Reads device and locale facts for the request parameters: the default locale's language and
 * country, the SIM operator code split into country and network parts, and the screen size,
 * density and total memory. It also gives an MD5 helper. Each method reads its value afresh on
 * every call, and none keeps state.
 */
package com.drarivik.cloudconfig.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Device facts sent as the cloud-config request's parameters.
 */
public class UtilsHelper {

	/**
	 * Taken from the default locale, so it follows the system language, not the language the game
	 * stored.
	 */
	public static String getLanguage(Context context) {
		return Locale.getDefault().getLanguage();
	}

	public static String getCountry(Context context) {
		return Locale.getDefault().getCountry();
	}

	public static String getPkgName(Context context) {
		return context.getPackageName();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getBranch() {
		return Build.BRAND;
	}

	private static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service or a null operator gives "", so the MCC and MNC helpers
		// never see null.
		String op = tm == null ? null : tm.getSimOperator();
		return op == null ? "" : op;
	}

	/** The SIM operator's country code, the first three digits of its operator code. */
	public static String getMCCExtra(Context context) {
		String op = getOperator(context);
		// Example: operator "310260" gives "310"; fewer than three digits gives "".
		return op.length() >= 3 ? op.substring(0, 3) : "";
	}

	public static String getMNC(Context context) {
		String op = getOperator(context);
		// Everything after the first three digits: "310260" gives "260"; three digits or fewer
		// give "".
		return op.length() > 3 ? op.substring(3) : "";
	}

	/** Width and height in pixels, e.g. "720*1280". */
	public static String getDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getScreenDensity(Context context) {
		return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
	}

	/** Total memory in bytes. */
	public static long getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.totalMem;
	}

	/** Bytes as whole mebibytes. */
	public static long toMegabytes(long bytes) {
		// Integer division truncates: one byte short of 3 GiB gives 3071.
		return bytes / (1024 * 1024);
	}

	/** Lower-case hex MD5 of the UTF-8 text; "" for null. */
	public static String getStringMd5(String text) {
		if (text == null) {
			return "";
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xff turns negative bytes into 00 to ff, so each byte gives exactly
				// two digits and the result has 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			return "";
		}
	}
}
