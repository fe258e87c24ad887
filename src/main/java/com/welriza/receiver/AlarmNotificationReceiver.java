/*
 * Posts a notification built from the title and content last saved in NewUserNotifyInfo which,
 * when tapped, reopens the app's launch activity with an isFromNotification extra, then reports
 * the display through NativeUtils. The notification is built three ways by platform level:
 * setLatestEventInfo before Honeycomb, Builder.getNotification before Jelly Bean, and
 * Builder.build from then on.
 */
package com.welriza.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.welriza.R;
import com.welriza.bean.NewUserNotifyInfo;
import com.welriza.utils.NativeUtils;

public class AlarmNotificationReceiver extends BroadcastReceiver {
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onReceive(Context context, Intent intent) {
		
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		PackageManager packageManager = context.getPackageManager();
        Intent notificationIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // SINGLE_TOP reuses the activity when it is already on top instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("isFromNotification", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		// Not null here, since the broadcast context is not null; values never saved come back as
		// empty strings.
		NewUserNotifyInfo notifyInfo = NewUserNotifyInfo.readFromPrefs(context);

        Notification notification = null;
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
            notification = new Notification();
            notification.icon = R.drawable.icon;
            notification.when = System.currentTimeMillis();
            notification.setLatestEventInfo(context, notifyInfo.getTitle(), notifyInfo.getContent(), pendingIntent);
        }else{
            Bitmap largeIcon = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.icon)).getBitmap();
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(notifyInfo.getTitle())
                    .setContentText(notifyInfo.getContent())
                    .setSmallIcon(R.drawable.icon)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent);

            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
                notification = builder.getNotification();
            else
                notification = builder.build();
        }
        // AUTO_CANCEL removes the notification once the user taps it, and the fixed id 1 makes
        // each new post replace the previous one.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1, notification);

		NativeUtils.reportNewUserNotifyShow();
	}

}
