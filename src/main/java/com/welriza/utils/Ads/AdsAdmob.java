/*
 * Wraps the Google Mobile Ads banner and interstitial behind the AdsBase show and prepare flow,
 * using one lazily created instance. initAds stores the banner id, the interstitial id and the
 * banner position in static fields, and prepare reads them when it builds ad objects. A banner is
 * built once, added to the window hidden and loaded, and each load outcome is reported to native
 * code with adType 1. An interstitial is rebuilt whenever none is loaded, and it shows itself on
 * load if a show was requested in the meantime.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class AdsAdmob extends AdsBase {

    /**
     * Built once when the class loads and reused for every banner load in loadBannerAd.
     */
    private static AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
    /**
     * The static ids are shared by every instance and are written by initAds.
     */
    protected static String mSite = "";
    protected static String mFullSite = "";
    private static AdsAdmob mAdsAdmob = null;
    private InterstitialAd interstitial = null;
    private com.google.android.gms.ads.AdView adView = null;

    public AdsAdmob(Context context) {
        super(context);
    }

    /**
     * Identifies this network as 1 in the results sent through NativeUtils.onAdsResult.
     */
    public final static int adType() {
        return 1;
    }


    /**
     * Creates the instance on the first call and returns that same one afterwards, so the context
     * passed on later calls is ignored.
     */
    public static AdsAdmob getIntance(Context context) {
        if (mAdsAdmob == null) {
            mAdsAdmob = new AdsAdmob(context);
        }
        return mAdsAdmob;
    }

    @Override
    public View getBannerView() {
        UmoniConstants.AdLogD("admob getBannerView");
        return adView;
    }

    @Override
    public void pause() {
        UmoniConstants.AdLogD("admob pause");
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        UmoniConstants.AdLogD("admob resume");
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Called when the game's activity is destroyed, for the instance built so far: the banner and
     * the window manager belong to that activity, so the next prepare builds them again for the
     * activity then current.
     */
    public static void onActivityDestroyed() {
        if (mAdsAdmob != null) {
            mAdsAdmob.destroy();
        }
    }

    @Override
    public void destroy() {
        UmoniConstants.AdLogD("admob destroy");
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        mWm = null;
    }

    /**
     * Static, so the values apply to whichever instance prepares next; mPos is the AdsBase
     * position that addAdView reads (0 centre, 1 top, 2 bottom).
     */
    public static void initAds(String _id, int pos, String _fullId) {
        UmoniConstants.AdLogD("admob mPublishID = " + _id + " pos :" + pos);
        mFullSite = _fullId;
        mSite = _id;
        mPos = pos;

    }

    @Override
    public void showFullScreenAd(boolean curIsShowBoolean) {
        UmoniConstants.AdLogD("admob showFullScreenAd show = " + curIsShowBoolean);
        // A false request does nothing here. In the base class it would clear the pending show
        // flag and preload.
        if (curIsShowBoolean) {
            super.showFullScreenAd(curIsShowBoolean);
        }
    }

    @Override
    public void showBannerAd(boolean curIsShow) {
        UmoniConstants.AdLogD("admob showBannerAd show = " + curIsShow);
        super.showBannerAd(curIsShow);
    }

    @Override
    public void prepare(boolean isfull) {
        UmoniConstants.AdLogD("admob prepare" + isfull);
        if (isfull) {
            // A fresh interstitial replaces the old one whenever none is loaded, even if an
            // earlier load is still running, so every such prepare(true) starts a new request.
            if (interstitial == null || !interstitial.isLoaded()) {
                interstitial = new InterstitialAd(getActivity());
                interstitial.setAdUnitId(mFullSite);
                interstitial.loadAd(new AdRequest.Builder().build());

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // isNeedShowFullScreen is set by showFullScreenAd(true), so an ad that
                        // loads after a show request appears at once.
                        if (isNeedShowFullScreen) {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    }
                });
            }
        } else {

            // The banner is created only once; later calls leave an existing view untouched.
            if (adView == null) {

                adView = new com.google.android.gms.ads.AdView(getActivity());
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(mSite);
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // The second argument is false for banner results here, while AdsGoogle
                        // passes true when it shows an interstitial; 1 means loaded and 0 means
                        // failed.
                        NativeUtils.onAdsResult(adType(), false, 1);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        UmoniConstants.AdLogD("failed to receive ad : " + errorCode);
                        NativeUtils.onAdsResult(adType(), false, 0);
                    }
                });
                // If the window manager rejects the view, the banner is destroyed and cleared so a
                // later showBannerAd can try to build it again. Otherwise it loads while hidden
                // until showBannerAd makes it visible.
                if (addAdView(adView)) {
                    loadBannerAd();
                    adView.setVisibility(View.GONE);
                } else {
                    adView.destroy();
                    adView = null;
                }
            }

        }
    }


    @Override
    protected boolean showInterstitial() {
        boolean res = false;
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            res = true;
        }
        return res;
    }

    @Override
    public void loadBannerAd() {
        UmoniConstants.AdLogD("loadBannerAd()");
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }


}
