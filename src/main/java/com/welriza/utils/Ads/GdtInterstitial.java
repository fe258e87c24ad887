/*
 * Adapts a GDT interstitial to the mediation custom-event interface, so the mediation layer
 * requests and shows the ad. requestInterstitialAd expects site to hold two comma-separated values
 * for the InterstitialAD constructor and forwards the SDK callbacks to the mediation listener; a
 * malformed site fails at once. One label value instead stores data in the Cocos2dx preferences,
 * notifies native code and reports failure without loading anything. showInterstitial shows the
 * most recently requested ad, if there is one.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.welriza.utils.NativeUtils;
import com.welriza.utils.UmoniConstants;

public class GdtInterstitial implements CustomEventInterstitial {
	
	private InterstitialAD adInterstitial=null;


	@Override
	public void destroy() {
		if(adInterstitial!=null){
			adInterstitial=null;
		}
		
	}

	@Override
	public void requestInterstitialAd(
			final CustomEventInterstitialListener listener, Activity activity,
			String label, String site, MediationAdRequest adrequest,
			Object customExtra) {
		try {
			// this label stores the site value with a timestamp instead of loading an ad
			if (label.equalsIgnoreCase("123456")) {
				SharedPreferences sp = activity.getSharedPreferences("Cocos2dxPrefsFile",
						Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// The stored value is site, a comma, then the current time in epoch seconds; for
				// example, site "a,b" at 1000 s gives "a,b,1000".
				long time=System.currentTimeMillis()/1000;
				editor.putString("timeconf", site+","+time);
				editor.commit();
				NativeUtils.onAddTiles(-1);
				listener.onFailedToReceiveAd();
				return;
			}
		} catch (Exception e) {
			// A null label also ends here, because calling equalsIgnoreCase on it throws.
			listener.onFailedToReceiveAd();
			return;
		}
		
			if (TextUtils.isEmpty(site)) {
				listener.onFailedToReceiveAd();
			} else {
				final String[] strarray=site.split(",");
				// Any split other than exactly two parts fails, for example "x" or "x,y,z"; for
				// "x,y", "x" and "y" are passed to InterstitialAD in that order.
				if(strarray.length!=2){
					listener.onFailedToReceiveAd();
					return;
				}
				adInterstitial = new InterstitialAD(activity, strarray[0], strarray[1]);
				UmoniConstants.AdLogD("load  gdt InterstitialAd");
				adInterstitial.setADListener(new InterstitialADListener() {
					
					@Override
					public void onNoAD(int errorCode) {
						listener.onFailedToReceiveAd();
					}
					
					@Override
					public void onADReceive() {
						listener.onReceivedAd();
					}
					
					@Override
					public void onADOpened() {
						listener.onPresentScreen();
					}
					
					@Override
					public void onADLeftApplication() {
						listener.onLeaveApplication();
					}
					
					// Both exposure and opening map to onPresentScreen.
					@Override
					public void onADExposure() {
						listener.onPresentScreen();
					}
					
					@Override
					public void onADClosed() {
						listener.onDismissScreen();
					}
					
					@Override
					public void onADClicked() {
						
					}
				});
				adInterstitial.loadAD();
			}
	}

	@Override
	public void showInterstitial() {
		// Does nothing unless a request reached the load step.
		if(adInterstitial!=null){
			adInterstitial.show();
		}
	}

}
