/*
 * Queries installed packages through PackageManager, treating any lookup exception as "not
 * installed", and reads the top running task's package.
 */
package com.ixvotec.internalpush.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtils {


    /**
     * 判断是否安装某个包
     */
    public static boolean isHasPackage(Context context, String pkgName) {
        boolean b_has_install = false;
        // The do/while(false) lets each break skip straight to the false result; null arguments
        // count as not installed.
        do {
            if (null == context || null == pkgName) {
                break;
            }
            try {
                context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            } catch (Exception e) {
                break;
            }
            b_has_install = true;
        } while (false);
        return b_has_install;
    }

    /**
     * 获取已安装App的PackageInfo，未安装时返回null
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName) {
        // Stays null when either argument is null or the lookup throws, so null doubles as the
        // "not installed" answer.
        PackageInfo pi = null;
        try {
            if (null != context && null != pkgName) {
                pi = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_GIDS);
            }
        } catch (Exception e) {
        }
        return pi;
    }

    /**
     * Google Play counts as available only when both the Play Store package and the services
     * framework package are installed.
     */
    public static boolean isGPAvailable(Context ctx) {

        boolean bResult = false;

        if (isHasPackage(ctx, "com.android.vending")) {
            PackageInfo pkgInfo = getPackageInfo(ctx, "com.google.android.gsf");
            if (pkgInfo != null) {
                bResult = true;
            } else {
                bResult = false;
            }
        }

        return bResult;
    }

    public static String getCurrentVersionName(Context context) {
        // Looks up the calling app's own package and returns its versionName.
        PackageInfo pi = getPackageInfo(context, context.getPackageName());
        return pi.versionName;
    }

    /**
     * Asks for just one running task and returns its top activity's package. Returns null if the
     * service, task list, task or activity is missing, or if the listed exceptions are thrown.
     */
    public static String getTopAppPkgNameBelow21(Context appContext) {
        String topPkgName = null;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> taskRunnings = null;
            try {
                taskRunnings = am.getRunningTasks(1);
            } catch (SecurityException | NullPointerException | NoSuchFieldError ex) {
            }

            if (taskRunnings != null && taskRunnings.size() > 0) {
                ActivityManager.RunningTaskInfo runningTask = taskRunnings.get(0);
                if (runningTask != null) {
                    ComponentName topActivity = runningTask.topActivity;
                    if (topActivity != null) {
                        topPkgName = topActivity.getPackageName();
                    }
                }
            }
        }

        return topPkgName;
    }
}
