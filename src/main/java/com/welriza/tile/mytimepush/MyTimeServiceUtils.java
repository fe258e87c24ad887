package com.welriza.tile.mytimepush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drarivik.common.myinfoc.KinfocHelper;
import com.welriza.R;
import com.welriza.bean.NewUserNotifyInfo;
import com.welriza.receiver.AlarmNotificationReceiver;
import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.utils.NativeUtils;

import java.util.Calendar;

/**
 * The timed local notifications ("my time"): the hours of day in which the player is reminded,
 * the alarm that shows the stored new-user notification, and the notifications pushed from the
 * server but shown by the app itself. Works on NativeUtils' context.
 */
public class MyTimeServiceUtils {
	public static final int NOTIFICATION_ID = 2;
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static int sNotiType = 0;

	private static Context ctx() {
		return NativeUtils.getContext();
	}

	/** A cloud switch that is on when its value is "1". */
	public static boolean isFromCfg(String key) {
		return "1".equals(MFCloudConfigHelper.getString(key));
	}

	/**
	 * Whether the hour of day lies in the server's my-time window [start, end); a window whose end
	 * is before its start runs over midnight, and an empty one (start == end) holds no hour.
	 */
	static boolean isHourInWindow(int hour, int start, int end) {
		if (start == end) {
			return false;
		}
		return start < end ? hour >= start && hour < end : hour >= start || hour < end;
	}

	public static boolean isInTime() {
		Context c = ctx();
		return isHourInWindow(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
				MyTimeSharePref.getMyTimeStart(c), MyTimeSharePref.getMyTimeEnd(c));
	}

	/** Whether the game is on screen now: started and not left since. */
	public static boolean isInTimeShowScreen() {
		Context c = ctx();
		return MyTimeSharePref.getStartTime(c) > MyTimeSharePref.getEndTime(c);
	}

	/** A reminder is due when both switches are on, it is my time and the game is not on screen. */
	public static boolean isNeedShow() {
		Context c = ctx();
		return MyTimeSharePref.isUseNotificationMainCtrl(c) && MyTimeSharePref.isUseNotification(c)
				&& isInTime() && !isInTimeShowScreen();
	}

	/** A/B days alternate by the day count since the epoch; even days are A days. */
	public static boolean isInABDay() {
		return (System.currentTimeMillis() / DAY_MS) % 2 == 0;
	}

	public static void setNotiType(int type) {
		sNotiType = type;
	}

	/**
	 * Sets the daily alarm that shows the stored new-user notification at its time of day, or
	 * cancels it when none is to be shown or the player turned notifications off.
	 */
	public static void loadMyTime() {
		Context c = ctx();
		AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(c, 0, new Intent(c, AlarmNotificationReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NewUserNotifyInfo info = NewUserNotifyInfo.readFromPrefs(c);
		if (!info.isShow() || !MyTimeSharePref.isUseNotification(c)) {
			am.cancel(pi);
			return;
		}
		am.set(AlarmManager.RTC, nextTimeOfDay(System.currentTimeMillis(), info.getNotifyTime()), pi);
	}

	/** The next instant after now, in the device's zone, at the given seconds after midnight. */
	static long nextTimeOfDay(long now, long secondsOfDay) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long at = cal.getTimeInMillis() + secondsOfDay * 1000;
		return at > now ? at : at + DAY_MS;
	}

	/** Records the end of a play, reports it and sets the next reminder. */
	public static void reportEndGame(boolean isFromNotification) {
		Context c = ctx();
		MyTimeSharePref.setEndTime(c, (int) (System.currentTimeMillis() / 1000));
		KinfocHelper.reportActiveData(c);
		KinfocHelper.reportGameShow(isInABDay(), isFromNotification);
		loadMyTime();
	}

	public static void showMyTimePush(String title, String content) {
		Context c = ctx();
		Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		launch.putExtra("isFromNotification", true);
		launch.putExtra("notiType", sNotiType);
		PendingIntent pi = PendingIntent.getActivity(c, 0, launch,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification n = new Notification.Builder(c).setContentTitle(title).setContentText(content)
				.setSmallIcon(R.drawable.icon).setContentIntent(pi).setAutoCancel(true).build();
		((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
	}

	public static void showMyTimePushDefault() {
		Context c = ctx();
		showMyTimePush(c.getString(R.string.app_name), c.getString(R.string.new_user_notify_content));
	}
}
