/*
 * A plain holder for one native ad's title, description, landing URL, call-to-action text and
 * icon, filled through setters and read through getters.
 */
package com.welriza.recommend.model;

/**
 * A native ad of the recommendation feed: its texts, landing page and icon.
 */
public class InMobNativeAd {
	private String mTitle;
	private String mDescription;
	private String mLandingURL;
	private String mCta;
	private IconOrScreenShosts mIcon;

	/**
	 * An inner, non-static class, so each instance is created through an ad instance, as in ad.new
	 * IconOrScreenShosts(...). Its fields are final and set once, in the constructor.
	 */
	public class IconOrScreenShosts {
		public final int height;
		public final int width;
		/**
		 * Passed in by the caller and not computed from width and height, so it can disagree with
		 * them.
		 */
		public final double aspectRatio;
		public final String url;

		public IconOrScreenShosts(int height, int width, double aspectRatio, String url) {
			this.height = height;
			this.width = width;
			this.aspectRatio = aspectRatio;
			this.url = url;
		}
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		mDescription = description;
	}

	public String getLandingURL() {
		return mLandingURL;
	}

	public void setLandingURL(String landingURL) {
		mLandingURL = landingURL;
	}

	public String getCta() {
		return mCta;
	}

	public void setCta(String cta) {
		mCta = cta;
	}

	public IconOrScreenShosts getIcon() {
		return mIcon;
	}

	public void setIcon(IconOrScreenShosts icon) {
		mIcon = icon;
	}
}
