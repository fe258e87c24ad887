/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: loads end in no fill, so it is never
 * loaded and show does nothing; see README (stubs/).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.deliverNoFill(() -> mAdListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
