/*
 * Wraps one private SharedPreferences file that is opened again on each call. Every setter writes
 * at once with commit, and every getter falls back to a default when its key was never written.
 * MyTimeServiceUtils compares the stored start and end of a play to tell whether the game is on
 * screen. It also reads the my-time window hours and the two notification switches from here.
 */
package com.welriza.tile.mytimepush.misc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The timed-notification ("my time") settings and the play record, kept in one preferences file.
 * Times of day are whole hours, the start and end of a play whole seconds since the epoch.
 */
public class MyTimeSharePref {
	/**
	 * Renaming the file or any key below loses the values already stored under the old name.
	 */
	private static final String PREF_NAME = "my_time_pref";

	private static final String KEY_START_TIME = "start_time";
	private static final String KEY_END_TIME = "end_time";
	/**
	 * Raised by one on each setStartTime call.
	 */
	private static final String KEY_START_COUNT = "pref_start_count";
	private static final String KEY_FIRST = "is_first";
	private static final String KEY_MYTIME_START = "mytime_start";
	private static final String KEY_MYTIME_END = "mytime_end";
	/**
	 * The L1 and L2 bounds are stored as strings, while KEY_MYTIME_START and KEY_MYTIME_END hold
	 * ints. Reading a key with the getter of the other type throws ClassCastException in
	 * SharedPreferences.
	 */
	private static final String KEY_MYTIME_START_L1 = "mytime_start_l1";
	private static final String KEY_MYTIME_END_L1 = "mytime_end_l1";
	private static final String KEY_MYTIME_START_L2 = "mytime_start_l2";
	private static final String KEY_MYTIME_END_L2 = "mytime_end_l2";
	private static final String KEY_GOT_MYTIME = "got_mytime";
	/**
	 * Read by isUseNotificationMainCtrl with a default of 1, and written by setUseMytime.
	 */
	private static final String KEY_USE_MYTIME = "use_mytime";
	private static final String KEY_USE_LOCAL_TIME = "use_local_time";
	/**
	 * The player's switch is a boolean, kept apart from the server's int switch under
	 * KEY_USE_MYTIME.
	 */
	private static final String KEY_USE_NOTIFICATION = "use_notification";
	private static final String KEY_USED_ITEM = "used_item";
	private static final String KEY_USE_ITEM_TIME = "use_item_time";
	private static final String KEY_PREV_NOTICE_ID = "prev_notice_id";
	private static final String KEY_PREV_NOTIFICATION_ID = "prev_notification_id";
	private static final String KEY_LAST_REAL_ACTIVE_TIME = "last_real_active_time";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * getInt and putInt accept any key, including those above, so a caller can go around the typed
	 * accessors. The int default here is 0.
	 */
	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		// commit writes synchronously, so the calling thread waits for the disk, unlike apply.
		sp(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key) {
		// A missing key reads as the empty string.
		return sp(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/** Stores the start of a play and counts it as one more start of the game. */
	public static void setStartTime(Context context, int seconds) {
		SharedPreferences p = sp(context);
		// Both values go into one edit, so the start time and the count are written together. For
		// example, a stored count of 4 becomes 5.
		p.edit().putInt(KEY_START_TIME, seconds).putInt(KEY_START_COUNT, p.getInt(KEY_START_COUNT, 0) + 1).commit();
	}

	/**
	 * Stored as seconds in an int. isInTimeShowScreen treats start > end as on screen, so with
	 * both at 0 before the first play the game counts as not on screen.
	 */
	public static int getStartTime(Context context) {
		return sp(context).getInt(KEY_START_TIME, 0);
	}

	public static void setEndTime(Context context, int seconds) {
		putInt(context, KEY_END_TIME, seconds);
	}

	public static int getEndTime(Context context) {
		return sp(context).getInt(KEY_END_TIME, 0);
	}

	/** True until the first game has been left. */
	public static boolean isFirst(Context context) {
		return sp(context).getBoolean(KEY_FIRST, true);
	}

	public static void setFirst(Context context, boolean first) {
		sp(context).edit().putBoolean(KEY_FIRST, first).commit();
	}

	public static void setMyTimeStart(Context context, int hour) {
		putInt(context, KEY_MYTIME_START, hour);
	}

	public static int getMyTimeStart(Context context) {
		// Hours default to 0, so an unset window has start == end, and isHourInWindow finds no
		// hour in it.
		return sp(context).getInt(KEY_MYTIME_START, 0);
	}

	public static void setMyTimeEnd(Context context, int hour) {
		putInt(context, KEY_MYTIME_END, hour);
	}

	public static int getMyTimeEnd(Context context) {
		return sp(context).getInt(KEY_MYTIME_END, 0);
	}

	public static void setMyTimeStartL1(Context context, String hour) {
		putString(context, KEY_MYTIME_START_L1, hour);
	}

	public static void setMyTimeEndL1(Context context, String hour) {
		putString(context, KEY_MYTIME_END_L1, hour);
	}

	public static void setMyTimeStartL2(Context context, String hour) {
		putString(context, KEY_MYTIME_START_L2, hour);
	}

	public static void setMyTimeEndL2(Context context, String hour) {
		putString(context, KEY_MYTIME_END_L2, hour);
	}

	public static void setGotMyTime(Context context, boolean got) {
		sp(context).edit().putBoolean(KEY_GOT_MYTIME, got).commit();
	}

	public static void setUseMytime(Context context, int value) {
		putInt(context, KEY_USE_MYTIME, value);
	}

	public static void setUseLocalTime(Context context, int value) {
		putInt(context, KEY_USE_LOCAL_TIME, value);
	}

	/** The server's main switch for timed notifications; on unless the server said 0. */
	public static boolean isUseNotificationMainCtrl(Context context) {
		return sp(context).getInt(KEY_USE_MYTIME, 1) == 1;
	}

	/** The player's own notification switch; on by default. */
	public static boolean isUseNotification(Context context) {
		return sp(context).getBoolean(KEY_USE_NOTIFICATION, true);
	}

	public static void setUseNotification(Context context, boolean use) {
		sp(context).edit().putBoolean(KEY_USE_NOTIFICATION, use).commit();
	}

	public static boolean isUsedItem(Context context) {
		return sp(context).getBoolean(KEY_USED_ITEM, false);
	}

	/** Marks an item used and stores when, in seconds. */
	public static void setUsedItem(Context context, boolean used) {
		// Clearing the mark also resets its time to 0. The seconds are stored in an int, as for
		// the play times.
		sp(context).edit().putBoolean(KEY_USED_ITEM, used)
				.putInt(KEY_USE_ITEM_TIME, used ? (int) (System.currentTimeMillis() / 1000) : 0).commit();
	}

	public static int getUseItemTime(Context context) {
		return sp(context).getInt(KEY_USE_ITEM_TIME, 0);
	}

	public static void setPrevNoticeID(Context context, int id) {
		putInt(context, KEY_PREV_NOTICE_ID, id);
	}

	public static void setPrevNotificationID(Context context, int id) {
		putInt(context, KEY_PREV_NOTIFICATION_ID, id);
	}

	public static long getLastRealActiveTime(Context context) {
		// Kept as a long, unlike the int seconds above; the setter stores the value as given.
		return sp(context).getLong(KEY_LAST_REAL_ACTIVE_TIME, 0);
	}

	public static void setLastRealActiveTime(Context context, long ms) {
		sp(context).edit().putLong(KEY_LAST_REAL_ACTIVE_TIME, ms).commit();
	}
}
