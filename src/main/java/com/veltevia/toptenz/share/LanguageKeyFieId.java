/*
 * Maps the device's current locale to a small integer language id, which the share configuration
 * uses to pick a matching language block. The constants hold language codes and region codes.
 * getSystemLanguage checks Chinese first and splits it by region, then checks the other languages
 * by prefix.
 */
package com.veltevia.toptenz.share;

import android.content.Context;

import java.util.Locale;

public class LanguageKeyFieId {
	public final static String LANGUAGE_CHINA = "zh";// 中文
	public final static String LANGUAGE_ENGLISH = "en";// 英文
	public final static String LANGUAGE_TW = "TW";// 台湾
	public final static String LANGUAGE_HK = "HK";// 香港
	public final static String LANGUAGE_CN = "CN";// 大陆地区

	public final static String LANGUAGE_SPAIN = "es";// 西班牙
	public final static String LANGUAGE_PORTUGUESE = "pt";// 葡萄牙
	public final static String LANGUAGE_GERMAN = "de";// 德国
	public final static String LANGUAGE_RUSSIAN = "ru";// 俄罗斯

	public final static String LANGUAGE_JAPANESE = "ja";// 日本
	public final static String LANGUAGE_ARABIC = "ar";// 阿拉伯

	/**
	 * 返回系统语言对应的 id：1 英文，2 简体中文，3 繁体中文（及其他未列出的语言），
	 * 4 西班牙，5 葡萄牙，6 德国，7 俄罗斯，8 日本，9 阿拉伯
	 */
	public static int getSystemLanguage(Context context) {
		int languInt = 2;
		Locale locale = context.getResources().getConfiguration().locale;
		String languStr = locale.getLanguage();
		// Chinese is matched case-insensitively and then split by country: "TW" or "HK" gives 3,
		// while "CN" or any other country gives 2. The later checks use case-sensitive startsWith.
		if (languStr.equalsIgnoreCase(LANGUAGE_CHINA)) {
			String country = locale.getCountry();
			if (country.equals(LANGUAGE_CN)) {
				return languInt;
			} else if (country.equals(LANGUAGE_TW) || country.equals(LANGUAGE_HK)) {
				return 3;
			}
			return languInt;
		}
		if(languStr.startsWith(LANGUAGE_ENGLISH)){
			return 1;
		}
		if(languStr.startsWith(LANGUAGE_SPAIN)){
			return 4;
		}
		if(languStr.startsWith(LANGUAGE_PORTUGUESE)){
			return 5;
		}
		if(languStr.startsWith(LANGUAGE_GERMAN)){
			return 6;
		}
		if(languStr.startsWith(LANGUAGE_RUSSIAN)){
			return 7;
		}
		if(languStr.startsWith(LANGUAGE_JAPANESE)){
			return 8;
		}
		if(languStr.startsWith(LANGUAGE_ARABIC)){
			return 9;
		}
		
		// Any language not listed above, for example "fr", gets the same id as traditional
		// Chinese.
		return 3;
	}
}
