/*
 * Drives a Google Mobile Ads interstitial for one AdsGoogle object; unlike AdsAdmob, getIntance
 * returns a new object on every call, and the ids are kept in instance fields. initAds must run
 * before prepare, because the interstitial takes its unit id when it is first created. The
 * full-screen path runs from AdsBase.showFullScreenAd to showInterstitial, and when nothing is
 * loaded on to prepare(true), which starts a load and throttles repeated calls while that load is
 * pending. A shown interstitial is reported to native code with adType 4.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class AdsGoogle extends AdsBase {

	private AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
	/**
	 * A single request reused for every interstitial load.
	 */
	private AdRequest adfullRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); 
	private InterstitialAd interstitial = null;
	private com.google.android.gms.ads.AdView adView = null;
	String  mSite = "";
	String  mFullSite = "";
	/**
	 * Set to this in the constructor; the shared listener and the onPause, onResume and onDestory
	 * wrappers go through it.
	 */
	private AdsGoogle  mAdsGoogle=null;
	/**
	 * True from the start of a load until the listener reports an outcome, or until the ad opens
	 * or closes; prepare uses it to throttle reloads.
	 */
	private boolean isInterstitialloading = false;
	/**
	 * Counts the prepare(true) calls held back while a load is pending, and is reset to 0 on a
	 * retry or when a loaded ad is shown.
	 */
	private int callIntertialTimes = 0;
	public boolean isAdShow = false;
	
	/**
	 * Every callback clears the loading flag, so the next prepare(true) may start a new load at
	 * once; none of them shows the ad.
	 */
	private com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {

		@Override
		public void onAdClosed() {
			UmoniConstants.AdLogD("interstitial onAdClosed id = "+mFullSite);
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			UmoniConstants.AdLogD("interstitial onAdFailedToLoad "+errorCode+" id = "+mFullSite);
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdLeftApplication() {
			UmoniConstants.AdLogD("interstitial onAdLeftApplication  id = "+mFullSite);
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdOpened() {
			UmoniConstants.AdLogD("interstitial onAdOpened  id = "+mFullSite);
			mAdsGoogle.isInterstitialloading = false;
		}

		@Override
		public void onAdLoaded() {
			UmoniConstants.AdLogD("interstitial onAdLoaded id = "+mFullSite);
			mAdsGoogle.isInterstitialloading = false;
		}

	};

	
	public AdsGoogle(Context context) {
		super(context);
		mAdsGoogle=this;
	}

	public final static int adType() {
		return 4;
	}

	/**
	 * Returns a fresh instance on every call; nothing is cached.
	 */
	public static AdsGoogle getIntance(Context context) {
		return new AdsGoogle(context);
	}
	
	@Override
	public View getBannerView() {
		UmoniConstants.AdLogD("google getBannerView");
		return adView;
	}

	public void onPause() { 
        if (mAdsGoogle != null) {
        	mAdsGoogle.pause();
        }
    }

    public void onResume() { 
        if (mAdsGoogle != null) {
        	mAdsGoogle.resume();
        }
    }

    public void onDestory() { 
        if (mAdsGoogle != null) { 
        	mAdsGoogle.destroy();
        }
    }
	
	@Override
	public void pause() {
		UmoniConstants.AdLogD("google pause");
		// pause, resume and destroy act on the banner only while it is visible.
		if (adView != null && adView.getVisibility() == View.VISIBLE) {
			adView.pause();
		}
	}
	
	@Override
	public void resume() {
		UmoniConstants.AdLogD("google resume");
		if (adView != null  && adView.getVisibility() == View.VISIBLE) {
			adView.resume();
		}
	}
	
	@Override
	public void destroy() {
		UmoniConstants.AdLogD("google destroy");
		if (adView != null   && adView.getVisibility() == View.VISIBLE) {
			adView.destroy();
		}
		// Dropping the interstitial makes the next prepare(true) build a new one with the current
		// mFullSite.
		interstitial = null;
	}

	/**
	 * Also writes the static AdsBase mPos, which is shared with the other providers.
	 */
	public void initAds(String _id,int pos,String _fullId) {
		UmoniConstants.AdLogD("google bannerID = "+_id+" pos :" + pos +" interstitialID = "+_fullId);
		mFullSite = _fullId;
		mSite = _id;
		mPos = pos;

	}
	
	@Override
	public void showFullScreenAd(boolean curIsShowBoolean){
		UmoniConstants.AdLogD("google showFullScreenAd show = "+curIsShowBoolean +" id = "+mFullSite);
        super.showFullScreenAd(curIsShowBoolean);
	}
	
	public void showBannerAd(boolean curIsShow) {
		UmoniConstants.AdLogD("google showBannerAd show = "+curIsShow+" id = "+mSite);
		super.showBannerAd(curIsShow);
	}

	@Override
	public void prepare(boolean isfull) {
		UmoniConstants.AdLogD("google prepare "+isfull);
		if (isfull) {
			if(interstitial == null){
				UmoniConstants.AdLogD("interstitial = null");
				interstitial = new InterstitialAd(getActivity());
				interstitial.setAdUnitId(mFullSite);
				interstitial.setAdListener(adListener);
			}else {
				UmoniConstants.AdLogD("interstitial NO null");
			}
		
			// If an ad has already loaded, prepare calls showInterstitial instead of loading
			// again, and that shows the ad only when a show is pending.
			if(interstitial.isLoaded()){
				UmoniConstants.AdLogD("google prepare return");
				showInterstitial();
				callIntertialTimes= 0;
				return;
			}else {
				// while a load is pending, only every second call retries
				if (isInterstitialloading) {
					// Example: with a load pending and the counter at 0, the first call sets it to
					// 1 and returns; the second sets it to 2, resets it to 0 and reloads.
					if (++callIntertialTimes < 2) {
						UmoniConstants.AdLogD("google prepare reload callIntertialTimes = " + callIntertialTimes);
						return;
					}
					callIntertialTimes = 0;
				}
				isInterstitialloading = true;
				UmoniConstants.AdLogD("google prepare reload id = "+mFullSite);
				try{
					// No load starts when Build.MODEL equals this value, and exceptions from
					// loadAd are ignored.
					if(!TextUtils.equals(android.os.Build.MODEL, "MI NOTE LTE")){
						interstitial.loadAd(adfullRequest);
					}
				}catch (Exception e) {
					
				}
			}
		}
	}


	@Override
	protected boolean showInterstitial() {
		UmoniConstants.AdLogD("google showInterstitial() id = "+mFullSite);
		if(interstitial != null)
		{
			UmoniConstants.AdLogD("google showInterstitial(1)");
			if (isNeedShowFullScreen) {
				if (interstitial.isLoaded()) {
					UmoniConstants.AdLogD("google showInterstitial(2)");
					interstitial.show();
					isAdShow = true;
					NativeUtils.onAdsResult(adType(), true, 1);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("google loadBannerAd() id = " + mSite);
		// Exceptions thrown by loadAd are ignored.
		try {
			if (adView != null) {
				adView.loadAd(adRequest);
			}
		} catch (Exception e) {
		}

	}
	
}
