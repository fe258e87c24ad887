/*
 * Queries the package manager about installed apps and the activity manager about the running
 * task. isHasPackage and getPackageInfo look a package up with GET_GIDS and treat any exception as
 * absence. isGPAvailable needs both the store package and the services framework package present.
 * getCurrentVersionName reads this app's own version name through the context from NativeUtils.
 */
package com.welriza.tile.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welriza.utils.NativeUtils;

import java.util.List;

public class PackageUtils {
    
    /**
     * Checks whether an app is installed.
     * @param context
     * @param packageName  packageName of app.
     * @return true if the package is installed.
     */
    public static boolean isHasPackage(Context context,  String packageName) {
        boolean result = false;
        if (context != null && packageName != null) {
            // Starts true and is cleared if the lookup throws, as for an unknown package; a null
            // context or name gives false.
            result = true;
            try {
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            } catch (Exception e) {
                result = false;
            }
        }

        return result;
    }
    
    /**
     * Returns null for a null context or name or when the lookup throws, so callers must check the
     * result.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo info = null;
        try {
            if (context != null && packageName != null) {
                info = context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_GIDS);
            }
        } catch (Exception e) {

        }
        return info;

    }
    
    public static boolean isGPAvailable(Context ctx) {
        boolean result = false;
        if (isHasPackage(ctx, "com.android.vending")) {
            // The store package alone is not enough; the services framework package must resolve
            // too.
            PackageInfo gsfInfo = getPackageInfo(ctx, "com.google.android.gsf");
            if (gsfInfo != null) {
                result = true;
            }
        }
        return result;
    }
    
    public static String getCurrentVersionName() {
        Context context = NativeUtils.getContext();
        PackageInfo info = PackageUtils.getPackageInfo(context, context.getPackageName());
        // The app's own package is expected to resolve, so info is used without a null check.
        return info.versionName;
    }
    
    /**
     * 
     * @param appContext
     * @return  Package name of the app which is on top, or null.
     */
    public static String getTopAppPkgNameBelow21(Context appContext) {
        String packageName = null;
        ActivityManager am = (ActivityManager) appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningTaskInfo> taskRunnings = null;
            try {
                // Asks for at most one task, the top one; each catch leaves the list null, which
                // yields a null package name. From API level 21 the system limits this list to the
                // caller's own tasks.
                taskRunnings = am.getRunningTasks(1);
            } catch (SecurityException e) {
            } catch (NullPointerException e) {
            } catch (NoSuchFieldError e) {
            }
            if (taskRunnings != null && taskRunnings.size() > 0) {
                ActivityManager.RunningTaskInfo runningTask = taskRunnings.get(0);
                if (runningTask != null) {
                    ComponentName topActivity = runningTask.topActivity;
                    if (topActivity != null) {
                        packageName = topActivity.getPackageName();
                    }
                }
            }
        }
        return packageName;
    }

}
