package com.ixvotec.internalpush.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvotec.internalpush.data.ParseCloudDataBase;

import java.io.File;

/**
 * The rules an internal-push entry must pass to be shown. A failing check leaves its code in
 * s_error_code_check.
 */
public class FilterHelper {
	public static final int ERROR_NONE = 0;
	public static final int ERROR_INSTALLED = 1;
	public static final int ERROR_TIME = 2;
	public static final int ERROR_INTERVAL = 3;
	public static final int ERROR_SHOW_TIMES = 4;
	public static final int ERROR_CLICKED = 5;
	public static final int ERROR_ICON = 6;

	public static int s_error_code_check = ERROR_NONE;

	private static boolean fail(int code) {
		s_error_code_check = code;
		return false;
	}

	/** The entry's app is not on the device. */
	public static boolean checkIsNotInstalled(Context context, ParseCloudDataBase.Info info) {
		return !PackageUtils.isHasPackage(context, info.getPkgName()) || fail(ERROR_INSTALLED);
	}

	/** Now lies in the entry's [start, end] span, in seconds; 0 leaves that side open. */
	public static boolean checkTimeValid(ParseCloudDataBase.Info info) {
		long now = System.currentTimeMillis() / 1000;
		boolean ok = (info.getStartTime() == 0 || now >= info.getStartTime())
				&& (info.getEndTime() == 0 || now <= info.getEndTime());
		return ok || fail(ERROR_TIME);
	}

	/** At least the entry's interval (hours) has passed since the section last showed one. */
	public static boolean checkInterval(ParseCloudDataBase.Info info, long lastShowTimeMs) {
		return System.currentTimeMillis() - lastShowTimeMs >= info.getIntervalHours() * 3600L * 1000
				|| fail(ERROR_INTERVAL);
	}

	/** The entry was shown fewer times than its rotation allows (0 means no limit). */
	public static boolean checkShowTimes(ParseCloudDataBase.Info info) {
		return info.getRotationTimes() == 0 || info.getHaveRotationTimes() < info.getRotationTimes()
				|| fail(ERROR_SHOW_TIMES);
	}

	public static boolean checkIsNotClicked(ParseCloudDataBase.Info info) {
		return !info.isHaveClicked() || fail(ERROR_CLICKED);
	}

	/** The icon was downloaded to its local file. */
	public static boolean checkIconImgDownloaded(ParseCloudDataBase.Info info) {
		String p = info.getLocalPathIconImg();
		return (!TextUtils.isEmpty(p) && new File(p).isFile()) || fail(ERROR_ICON);
	}

	public static String getErrorCodeStr(int code) {
		switch (code) {
		case ERROR_NONE:
			return "ok";
		case ERROR_INSTALLED:
			return "installed";
		case ERROR_TIME:
			return "out of time";
		case ERROR_INTERVAL:
			return "interval";
		case ERROR_SHOW_TIMES:
			return "show times";
		case ERROR_CLICKED:
			return "clicked";
		case ERROR_ICON:
			return "icon not downloaded";
		default:
			return String.valueOf(code);
		}
	}
}
