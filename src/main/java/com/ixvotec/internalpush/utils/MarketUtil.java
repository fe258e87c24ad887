/*
 * Launches URLs in the Google Play app when it is usable and falls back to a browser otherwise,
 * turning launch exceptions into a false result instead of letting them propagate.
 */
package com.ixvotec.internalpush.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

@SuppressLint("NewApi")
public class MarketUtil {

    /**
     * Any exception from the launch, such as no matching activity, becomes false.
     */
    public static boolean startActivity(Context context, Intent i) {
        boolean bResult = true;
        try {
            context.startActivity(i);
        } catch (Exception e) {
            bResult = false;
        }
        return bResult;
    }

    /**
     * Returns false at once for a null or empty URL; the package is pinned so only the Play Store
     * app can handle the intent.
     */
    public static boolean startGooglePlayByUrl(String url, Context ctx) {
        boolean bResult = false;

        if (url == null || url.length() == 0) {
            return bResult;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            // A context that is not an Activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(ctx instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }

            intent.setData(Uri.parse(url));
            bResult = startActivity(ctx, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bResult;
    }

    public static void openGooglePlayByUrl(String url, Context ctx) {
        boolean bResult = false;
        if (PackageUtils.isGPAvailable(ctx)) {
            if (!TextUtils.isEmpty(url)) {
                bResult = startGooglePlayByUrl(url, ctx);
            }
        }

        // Falls back to the browser when Play is unavailable, the URL is empty or the Play launch
        // failed; the browser path itself ignores an empty URL, so empty input opens nothing.
        if (!bResult) {
            // open url on a browser
            openBrowserByUrl(url, ctx);
        }

    }

    public static void openBrowserByUrl(String url, Context ctx) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(ctx, intent);
        }
    }

}
