/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest. The stand-in ad network has no inventory, so
 * every request ends with ERROR_CODE_NO_FILL; see README (stubs/).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Reports the request's outcome, no fill, later on the main thread to the listener that the ad
     * holds by then, as the SDK does.
     */
    static void deliverNoFill(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener current = listener.get();
                if (current != null) {
                    current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
