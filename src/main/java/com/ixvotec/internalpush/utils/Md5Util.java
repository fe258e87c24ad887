package com.ixvotec.internalpush.utils;

import com.drarivik.cloudconfig.util.UtilsHelper;

public class Md5Util {
	/** Lower-case hex MD5 of the text. */
	public static String getStringMd5(String text) {
		return UtilsHelper.getStringMd5(text);
	}
}
