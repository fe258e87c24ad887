/*
 * Plays rewarded video through the Unity Ads SDK behind the AdsBase interface, using one lazily
 * created instance. initAds must run with an Activity context before showFullScreenAd, because it
 * registers the listener and fills the playback options. The ends of playback are reported to
 * native code through NativeUtils.onAddTiles. prepare does nothing and showInterstitial always
 * returns false, so only the video path is active.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welriza.utils.NativeUtils;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;

public class AdsUnity extends AdsBase {
	private HashMap<String, Object> mOptionsMap = new HashMap<String, Object>();
	private static AdsUnity ads = null;
	boolean isVideoDidReachEnd = false;
	String appKey = "";

	public AdsUnity(Context context) {
		super(context);
	}

	public static AdsUnity getInstance(Context context) {
		if (ads == null)
			ads = new AdsUnity(context);
		return ads;
	}

	/**
	 * The context is cast to Activity, so a context that is not an Activity throws
	 * ClassCastException.
	 */
	public void initAds(Context context) {
		UnityAds.init((Activity) context, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {

			@Override
			public void onVideoStarted() {

			}

			@Override
			public void onVideoCompleted(String videostring,
										 final boolean completed) {
				// An unfinished video sends onAddTiles(0) and a completed one sends nothing here,
				// while onHide sends onAddTiles(1) whenever the video closes.
				if (completed)
					return;

				NativeUtils.onAddTiles(0);
			}

			@Override
			public void onShow() {

			}

			@Override
			public void onHide() {
				NativeUtils.onAddTiles(1);

			}

			@Override
			public void onFetchFailed() {
				Log.e("---unityads", "---faile");
			}

			@Override
			public void onFetchCompleted() {
				Log.e("---unityads", "---sssssss");

			}
		});
		mOptionsMap.clear();
		mOptionsMap.put("muteVideoSounds", false);
		mOptionsMap.put("useDeviceOrientationForVideo", true);
	}

	@Override
	public void prepare(boolean isfull) {
	}
	@Override
	public void showFullScreenAd(boolean curIsShowBoolean) {
		 try {
			// Plays only when the SDK is supported and has a video ready, in the rewarded zone
			// with the options from initAds; exceptions are ignored.
			if (UnityAds.canShow()&&UnityAds.isSupported()) {
				UnityAds.setZone("rewardedVideoZone");
				UnityAds.show(mOptionsMap);
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	protected boolean showInterstitial() {
		return false;
	}

	public final static int adType() {
		return 8;
	}

	

	@Override
	public void destroy() {
		
	}

	// 广告是否可播放
	public int isVideoLoaded() {
		// Returns 1 when a video can be shown and 0 otherwise.
		return !UnityAds.canShow()||!UnityAds.isSupported()?0:1;
	}
}
