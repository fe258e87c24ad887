/*
 * Opens a URL, preferring the Play Store app and falling back to any app that handles a view
 * intent. openGooglePlayByUrl checks that the store and the services framework are installed and
 * tries startGooglePlayByUrl. If either is missing or the launch fails, it sends a plain view
 * intent instead. Every launch goes through startActivity, which turns any exception into a false
 * result.
 */
package com.welriza.tile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class MarketUtil {
    public static boolean startActivity(Context context, Intent intent) {
        boolean bResult = true;
        try {
            // Any exception, such as ActivityNotFoundException when no app handles the intent, is
            // turned into false.
            context.startActivity(intent);
        } catch (Exception e) {

            bResult = false;
        }

        return bResult;
    }

    public static boolean startGooglePlayByUrl(
            String url,  Context context) {

        boolean result = false;
        if (url == null || url.length() == 0) {
            return result;
        }
        try {
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setPackage("com.android.vending");
            // A non-Activity context has no task to join, so NEW_TASK is needed to launch from it.
            if (!(context instanceof Activity)) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // addFlags keeps any flags already set, unlike setFlags in the other branch.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            }
            it.setData(Uri.parse(url));
            result = MarketUtil.startActivity(context, it);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void openGooglePlayByUrl(String url, Context context) {
        boolean gpSuccess = false;
        if (PackageUtils.isGPAvailable(context)
                && !TextUtils.isEmpty(url)) {
            gpSuccess = startGooglePlayByUrl(url, context);
        }
        // fall back to any app that can view the url
        if (!gpSuccess && !TextUtils.isEmpty(url)) {
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is set in every case here so the fallback launch works from any context.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MarketUtil.startActivity(context, it);
        }
    }
}
