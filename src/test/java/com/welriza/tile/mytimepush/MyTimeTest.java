/*
 * Tests the my-time window and date helpers directly. It then follows a stored new-user
 * notification through to a scheduled alarm and a shown notification.
 */
package com.welriza.tile.mytimepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.welriza.TestServer;
import com.welriza.TileActivity;
import com.welriza.bean.NewUserNotifyInfo;
import com.welriza.receiver.AlarmNotificationReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welriza.tile.mytimepush.misc.DateUtil;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyTimeTest {
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Test
    public void myTimeWindowRules() {
        // The start hour is inside the window and the end hour is not: 8 is in 8..22, while 22 is
        // not.
        assertTrue(MyTimeServiceUtils.isHourInWindow(8, 8, 22));
        assertFalse(MyTimeServiceUtils.isHourInWindow(22, 8, 22));
        // A start later than the end wraps past midnight: 23 and 1 fall in 22..2, while 12 does
        // not.
        assertTrue(MyTimeServiceUtils.isHourInWindow(23, 22, 2));
        assertTrue(MyTimeServiceUtils.isHourInWindow(1, 22, 2));
        assertFalse(MyTimeServiceUtils.isHourInWindow(12, 22, 2));
        // Equal start and end give an empty window, so even hour 5 is outside 5..5.
        assertFalse(MyTimeServiceUtils.isHourInWindow(5, 5, 5));
    }

    @Test
    public void campaignTimesAreReadInTheirZone() {
        assertEquals(1767225600000L, DateUtil.getMs(2026, 1, 1, 0, 0, 0, TimeZone.getTimeZone("GMT")));
        // The same wall-clock time in GMT+8 comes 8 hours (28,800,000 ms) before the GMT one.
        assertEquals(1767225600000L - 8 * 3600 * 1000L,
                DateUtil.getMs(2026, 1, 1, 0, 0, 0, TimeZone.getTimeZone("GMT+8")));
    }

    @Test
    public void nextTimeOfDayIsAlwaysAhead() {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.MARCH, 1, 18, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        // 17 * 3600 is 17:00 as seconds after midnight. At 18:00 on day 1 that time has already
        // passed, so the result is 17:00 on day 2.
        long at = MyTimeServiceUtils.nextTimeOfDay(c.getTimeInMillis(), 17 * 3600);
        Calendar r = Calendar.getInstance();
        r.setTimeInMillis(at);
        assertEquals(2, r.get(Calendar.DAY_OF_MONTH));
        assertEquals(17, r.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void storedNotificationIsScheduledAndShown() {
        TileActivity activity = Robolectric.buildActivity(TileActivity.class).setup().get();
        NewUserNotifyInfo info = new NewUserNotifyInfo();
        info.setTitle("Tile");
        info.setContent("Come back");
        // Seconds after midnight: 61200 is 17:00.
        info.setNotifyTime(17 * 3600);
        NewUserNotifyInfo.writeToPrefs(info, activity);
        MyTimeServiceUtils.loadMyTime();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Loading the stored info must schedule exactly one alarm.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        // The receiver gets no intent and still posts the stored notification, whose text is kept
        // under the android.text extra.
        new AlarmNotificationReceiver().onReceive(activity, null);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Come back", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
    }
}
