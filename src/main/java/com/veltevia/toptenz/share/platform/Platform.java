package com.veltevia.toptenz.share.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.veltevia.toptenz.share.callback.OnShareStateListener;

import java.util.List;

/**
 * A place to share to, usually another app. shareSync keeps the parameters and listener and runs
 * the platform's doShare, which reports through callback.
 */
public abstract class Platform {
	private static final String TAG = "SharePlatform";

	protected Context mContext;
	protected ShareParams mShareParams;
	private OnShareStateListener mListener;

	public Platform(Context context) {
		mContext = context;
	}

	public abstract int getId();

	public abstract String getPkName();

	public abstract String getVersion();

	public abstract String getPlatfromName();

	protected abstract boolean doShare(boolean isSync);

	/** Whether the platform belongs to markets outside China. */
	protected boolean isForeign() {
		return true;
	}

	public String getReportName() {
		return String.valueOf(getId());
	}

	public boolean shareSync(ShareParams params, OnShareStateListener listener) {
		mShareParams = params == null ? new ShareParams() : params;
		mListener = listener;
		return doShare(true);
	}

	protected void callback(int state, String msg) {
		if (mListener != null) {
			mListener.onShareState(state, msg);
		}
	}

	protected void fireShareExceptionReport(Exception e) {
		Log.w(TAG, "share on " + getReportName() + " failed", e);
	}

	public boolean isHasInstalled(String pkgName) {
		try {
			mContext.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The activity of pkgName that takes a sent picture (or text) and whose name contains
	 * nameHint, or "" when it has none.
	 */
	protected String getShareActivityName(String nameHint, String pkgName, boolean isHasPic) {
		Intent send = new Intent(Intent.ACTION_SEND).setType(isHasPic ? "image/*" : "text/plain").setPackage(pkgName);
		List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(send, 0);
		for (ResolveInfo ri : infos) {
			if (ri.activityInfo != null && ri.activityInfo.name.contains(nameHint)) {
				return ri.activityInfo.name;
			}
		}
		return "";
	}

	protected void startActivity(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
