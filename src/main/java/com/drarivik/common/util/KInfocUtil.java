package com.drarivik.common.util;

import android.content.Context;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * Helpers of the reporting client: the cache folder, record text and crash text.
 */
public class KInfocUtil {
	public static final String INFOC_DIR = "kinfoc";

	public static File getInfocDir(Context context) {
		return new File(context.getFilesDir(), INFOC_DIR);
	}

	/** Makes sure the cache folder is there. */
	public static boolean checkInfocFile(Context context) {
		File dir = getInfocDir(context);
		return dir.isDirectory() || dir.mkdirs();
	}

	/** "k1=v1&k2=v2" in the map's order; null values become "". */
	public static String mapToStr(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		return sb.toString();
	}

	/** The app version and the throwable's full stack trace. */
	public static String getCrashLog(Context context, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("ver=" + KInfocCommon.getVersionCode(context));
		ex.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/** The public fields for records of no registered sdk type. */
	public static String getDefaultPublicData(Context context) {
		return "uuid=" + KInfocCommon.getUUID(context) + "&ver=" + KInfocCommon.getVersionCode(context)
				+ "&xaid=" + KInfocCommon.getAndroidId(context);
	}
}
