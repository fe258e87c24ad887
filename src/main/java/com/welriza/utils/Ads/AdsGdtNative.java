/*
 * Shows a native ad from the GDT SDK as a banner-like view that is inflated from a layout and
 * attached through addAdView. loadBannerAd requests ads and stores the returned list in dataList.
 * A show request takes the entry at index, fills in the title, description, icon and button text,
 * reports the exposure and wires up clicks, then lets AdsBase toggle visibility. Entries are used
 * in order, prepare(false) requests a reload once index has passed the end of the list, and a new
 * list starts again at its first entry.
 */
package com.welriza.utils.Ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.welriza.R;
import com.welriza.utils.UmoniConstants;

import java.util.List;

public class AdsGdtNative extends AdsBase {


	/**
	 * The application and placement ids sent with every NativeAD request.
	 */
	private final String APP_ID = "YOUR_GDT_APP_ID";
	private final String APP_POS_ID = "YOUR_GDT_POS_ID";


	private View adView;

	private TextView downloadBt;
	private ImageView iconImg;
	private TextView appNameTv;
	private TextView appDesc;
	private NativeADDataRef mAdData;
    private Context  mContext;
	public AdsGdtNative(Context context) {
		super(context);
	}

	@Override
	public void prepare(boolean isfull) {
		if (!isfull) {
			// On the first call the layout is inflated, its child views are looked up, and the
			// view is attached hidden while a load starts.
			if (adView == null) {
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				adView = inflater.inflate(R.layout.result_pager_ad_view, null);
				downloadBt = (TextView) adView.findViewById(R.id.btn_download);

				iconImg = (ImageView) adView.findViewById(R.id.imageview_icon);
				appNameTv = (TextView) adView.findViewById(R.id.app_name);
				appDesc = (TextView) adView.findViewById(R.id.app_desc);
				if (addAdView(adView)) {
					loadBannerAd();
					adView.setVisibility(View.GONE);
				}
			}else{
				// Later calls reload only when every stored entry has been used; while no load has
				// finished, dataList is null and nothing happens.
				if(dataList!=null&&index>=dataList.size()){
					loadBannerAd();
					adView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Position of the next dataList entry to display, advanced by showBannerAd.
	 */
	int index=0;
    List<NativeADDataRef> dataList;
	
	@Override
	public void loadBannerAd() {
		UmoniConstants.AdLogD("currentData------load----begin---");
		// A new NativeAD is built on every call, and results arrive later through the listener. A
		// null or empty result leaves dataList and the load flag unchanged.
		NativeAD nativeAD = new NativeAD(getActivity(), APP_ID, APP_POS_ID,
				new NativeAD.NativeAdListener() {

					@Override
					public void onNoAD(int errorCode) {
						setLoad(false);
					}

					@Override
					public void onADLoaded(List<NativeADDataRef> list) {
						if(list!=null&&list.size()>0){
						setLoad(true);
						UmoniConstants.AdLogD("currentData------load-----success--");
						dataList=list;
						index=0;}
					}

					@Override
					public void onADError(NativeADDataRef data, int errorCode) {
						setLoad(false);
					}

					@Override
					public void onADStatusChanged(NativeADDataRef data) {

					}
				});
		nativeAD.loadAD(1);
	}
	
	@Override
	public void showBannerAd(boolean curIsShow) {

		// Runs for a hide request, when there is no view yet, or when the view is not visible, so
		// a show request while an ad is already visible is ignored. Only a show request uses up
		// the next entry: with three entries and index 0, it fills entry 0, sets index to 1, and
		// then AdsBase shows the view.
		if (!curIsShow || adView == null || adView.getVisibility() != View.VISIBLE) {

				if (curIsShow && dataList != null&&index<dataList.size()) {
					mAdData=dataList.get(index);
					index++;
					if (mAdData != null) {
						appNameTv.setText(mAdData.getTitle());
						appDesc.setTextColor(Color.parseColor("#929292"));
						appDesc.setText(mAdData.getDesc());

						new DownloadImageTask(iconImg).execute(mAdData
								.getIconUrl());

						if (mAdData.isAPP()) {
							downloadBt.setText("立即下载");
						} else {
							downloadBt.setText("点击浏览");
						}

						// Reports the impression to the SDK with the view that displays it, and
						// clicks go to onClicked for this same entry through MyOnclickListener.
						mAdData.onExposured(adView);
						
						adView.setOnClickListener(new MyOnclickListener(
								mAdData));
					}

				}
				super.showBannerAd(curIsShow);
				
		}

	}

	@Override
	public View getBannerView() {
		return adView;
	}

	private final class MyOnclickListener implements View.OnClickListener {
		private NativeADDataRef currentData;

		public MyOnclickListener(NativeADDataRef currentData) {
			this.currentData = currentData;
		}

		@Override
		public void onClick(View v) {
			currentData.onClicked(v);
		}
	}
}
