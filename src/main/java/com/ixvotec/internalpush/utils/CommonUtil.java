package com.ixvotec.internalpush.utils;

import android.content.Context;

public class CommonUtil {
	/** The app's version name. */
	public static String getAppVersion(Context context) {
		return PackageUtils.getCurrentVersionName(context);
	}
}
