/*
 * Stand-in for Tencent GDT's interstitial ad. The stand-in network has no inventory: a load
 * reports onNoAD on the main thread and show does nothing; see README (stubs/).
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {
    public static final int NO_AD = 501;

    private InterstitialADListener mListener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        final InterstitialADListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(NO_AD);
                }
            });
        }
    }

    public void show() {
    }
}
