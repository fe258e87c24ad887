/*
 * Stand-in for Unity Ads. The stand-in network has no videos: init reports a failed fetch,
 * canShow is false and show plays nothing; see README (stubs/).
 */
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.Map;

public class UnityAds {
    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        listener.onFetchFailed();
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean canShow() {
        return false;
    }

    public static boolean setZone(String zoneId) {
        return true;
    }

    public static boolean show(Map<String, Object> options) {
        return false;
    }
}
