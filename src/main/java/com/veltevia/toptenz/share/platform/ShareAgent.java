/*
 * A process-wide singleton that builds the share platform list on demand and maps a platform id to
 * a platform. getPlatformList rebuilds the list on every call from the installed check and the
 * enable flags that SettingDispatcher's share app beans hold. The sorting and lookup methods both
 * go through it. init must run before any list is built, because each platform takes the stored
 * context. The showPlatformView overloads give a share view its listener and optional screenshot,
 * then hand it to UiInstance to show.
 */
package com.veltevia.toptenz.share.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.bean.ShareAppBean;
import com.veltevia.toptenz.share.callback.OnShareStateListener;
import com.veltevia.toptenz.share.callback.ShareEvent;
import com.veltevia.toptenz.ui.UiInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Knows the share platforms: the system chooser always, and each other platform whose app is
 * installed and that the share configuration does not disable, in the configuration's order.
 */
public class ShareAgent {
	private static ShareAgent sInstance;

	private Context mContext;
	/**
	 * A scratch list refilled by getPlatformList. Callers get a copy, so sorting the returned list
	 * leaves this one as it is.
	 */
	private final List<Platform> mPlatforms = new ArrayList<Platform>();

	public static synchronized ShareAgent getInstance() {
		if (sInstance == null) {
			sInstance = new ShareAgent();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void unInit() {
		// Drops only the cached platforms and keeps the context. The next getPlatformList refills
		// the list in any case.
		mPlatforms.clear();
	}

	/** The installed platforms the configuration allows, built anew on each call. */
	public synchronized List<Platform> getPlatformList() {
		// Cleared first so that repeated calls do not pile up duplicate platforms.
		mPlatforms.clear();
		QQzonePlatform qzone = new QQzonePlatform(mContext);
		if (qzone.isHasInstalled(qzone.getPkName()) && isEnabled(qzone.getId())) {
			mPlatforms.add(qzone);
		}
		// The system chooser is added with no installed or enabled check, so the list always holds
		// at least this one platform.
		mPlatforms.add(new SystemPlatform(mContext));
		return new ArrayList<Platform>(mPlatforms);
	}

	/** The platforms by the configuration's sortid, unlisted ones last. */
	public List<Platform> getSortedPlatforms() {
		List<Platform> list = getPlatformList();
		Collections.sort(list, new Comparator<Platform>() {
			@Override
			public int compare(Platform a, Platform b) {
				// Integer.compare, because unlisted platforms map to Integer.MAX_VALUE and
				// subtracting from it could overflow. For example, sortid 2 against an unlisted
				// platform gives a negative result, so the listed one comes first.
				// Collections.sort is stable, so ties keep the list order.
				return Integer.compare(sortId(a.getId()), sortId(b.getId()));
			}
		});
		return list;
	}

	/**
	 * A linear search returns the first bean with the id. A null bean list or no match gives null,
	 * which isEnabled reads as enabled and sortId reads as sort last.
	 */
	private ShareAppBean bean(int id) {
		List<ShareAppBean> beans = SettingDispatcher.getInstance(mContext).getShareAppBeans();
		if (beans != null) {
			for (ShareAppBean b : beans) {
				if (b.getId() == id) {
					return b;
				}
			}
		}
		return null;
	}

	private boolean isEnabled(int id) {
		ShareAppBean b = bean(id);
		// Only an explicit "0" disables a platform. A missing bean or any other value, null
		// included, keeps it.
		return b == null || !"0".equals(b.getEnable());
	}

	private int sortId(int id) {
		ShareAppBean b = bean(id);
		try {
			// A missing bean, an empty sortid and a non-numeric sortid all give Integer.MAX_VALUE.
			// For example, "5" gives 5 and "x" sorts last.
			return b == null || TextUtils.isEmpty(b.getSortid()) ? Integer.MAX_VALUE : Integer.parseInt(b.getSortid());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/** The platform with the id; an unknown id gives one that reports STATE_NONE_THIS_PLATFORM. */
	public Platform getPlatformById(int id) {
		// The search runs over the filtered list, so a known platform that is not installed or is
		// disabled also gives a NonePlatform.
		for (Platform p : getPlatformList()) {
			if (p.getId() == id) {
				return p;
			}
		}
		return new NonePlatform(mContext, id);
	}

	public void showPlatformView(Context context, SharePopWindow view, OnShareStateListener listener) {
		view.setOnShareStateListener(listener);
		UiInstance.getInstance().showView(context, view);
	}

	public void showPlatformView(Context context, SharePopWindow view, Bitmap screenshot, OnShareStateListener listener) {
		// The screenshot is set before the shared overload shows the view, so it is in place when
		// the view appears.
		view.setScreenshotBitmap(screenshot);
		showPlatformView(context, view, listener);
	}

	public void showPlatformView(Context context, SharePopWindow view, String screenshotPath, OnShareStateListener listener) {
		view.setScreenshotPath(screenshotPath);
		showPlatformView(context, view, listener);
	}

	private static class NonePlatform extends Platform {
		/**
		 * The id that was asked for, returned by getId so the caller still sees which platform it
		 * requested; the name methods return "".
		 */
		private final int mId;

		NonePlatform(Context context, int id) {
			super(context);
			mId = id;
		}

		@Override
		public int getId() {
			return mId;
		}

		@Override
		public String getPkName() {
			return "";
		}

		@Override
		public String getVersion() {
			return "";
		}

		@Override
		public String getPlatfromName() {
			return "";
		}

		@Override
		protected boolean doShare(boolean isSync) {
			callback(ShareEvent.STATE_NONE_THIS_PLATFORM, ShareEvent.MSG_NONE_THIS_PLATFORM);
			return false;
		}
	}
}
