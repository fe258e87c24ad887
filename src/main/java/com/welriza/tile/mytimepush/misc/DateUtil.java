package com.welriza.tile.mytimepush.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and building for the timed notifications and reports, in the device's zone
 * unless a zone is given.
 */
public class DateUtil {

	/** For example 1 Feb 09:05:07 gives "0201090507". */
	public static String getMMddHHmmssbyMS(long ms) {
		return new SimpleDateFormat("MMddHHmmss", Locale.US).format(new Date(ms));
	}

	/** For example 1 Feb 2015 09:05 gives "1502010905". */
	public static String getYYMMDDHHMMbyMS(long ms) {
		return new SimpleDateFormat("yyMMddHHmm", Locale.US).format(new Date(ms));
	}

	/**
	 * Milliseconds of the given wall-clock time in the zone; month runs from 1 to 12.
	 */
	public static long getMs(int year, int month, int day, int hour, int minute, int second, TimeZone zone) {
		Calendar c = Calendar.getInstance(zone);
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}
