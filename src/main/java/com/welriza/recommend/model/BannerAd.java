/*
 * Pairs an ad with a pority and sorts in descending pority order: for pority 5 and 3, compareTo
 * gives 3 - 5 = -2, so 5 comes first.
 */
package com.welriza.recommend.model;

import com.welriza.utils.Ads.AdsBase;

public class BannerAd implements Comparable<BannerAd>{

	private AdsBase ad;
	private int pority;
	public BannerAd(AdsBase ad,int pority){
		this.ad = ad;
		this.pority = pority;
	}
	public AdsBase getAd() {
		return ad;
	}
	public void setAd(AdsBase ad) {
		this.ad = ad;
	}
	public int getPority() {
		return pority;
	}
	public void setPority(int pority) {
		this.pority = pority;
	}
	@Override
	public int compareTo(BannerAd another) {
		return another.pority - pority;
	}
}
