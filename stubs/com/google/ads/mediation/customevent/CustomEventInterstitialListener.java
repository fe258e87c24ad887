/*
 * Stand-in for the ads SDK's listener that a custom-event interstitial reports to; see README
 * (stubs/).
 */
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();

    void onLeaveApplication();
}
