/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest. The stand-in ad network has no inventory, so
 * every request ends with ERROR_CODE_NO_FILL; see README (stubs/).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Reports the request's outcome to the listener on the main thread: no fill. */
    static void deliverNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
