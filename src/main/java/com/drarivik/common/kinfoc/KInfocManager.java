/*
 * Sets up event and crash reporting once per process and then routes each report to
 * KInfocClient.submitData, together with the public data of a registered callback. The callbacks
 * are matched by their sdkType. init must run before any other call: it sets the shared context,
 * creates the callback list, prepares preferences and network state, starts the client's auto
 * poster and installs the crash handler. Manual, automatic daily, action and crash reports all
 * look up a callback by sdkType, build a parameter string and submit it under a table name. unInit
 * stops the poster but keeps the callbacks and the context.
 */
package com.drarivik.common.kinfoc;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.common.crash.CrashHandler;
import com.drarivik.common.crash.CrashReport;
import com.drarivik.common.myinfoc.KinfocHelper;
import com.drarivik.common.util.KInfocCommon;
import com.drarivik.common.util.KInfocUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * kinfoc联网数据错误报告(infoc)业务管理类 保持单例模式
 */
public class KInfocManager {

	// 自动激活通知回调列表(成员包括了所有sdk/宿主程序的回调)
	private ArrayList<IPublicAndAutoReportCallback> callbackList;

	/**
	 * Null until the first init; every KInfocClient.getInstance call here passes this value.
	 */
	private Context context;
	private KinfocNetCondition kinfocNetCondition;
	/**
	 * Guards the setup block so a repeated init only registers its callback. A later init after
	 * unInit runs setup again and replaces callbackList, which drops earlier registrations.
	 */
	private boolean isInit = false;

	/**
	 * volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile KInfocManager sManager = null;

	public static KInfocManager getInstance() {
		if (sManager == null) {
			synchronized (KInfocManager.class) {
				// Second check inside the lock stops two racing threads from each creating an
				// instance.
				if (sManager == null) {
					sManager = new KInfocManager();
				}
			}
		}
		return sManager;
	}

	/**
	 * 宿主程序初始化时调用
	 * 
	 * @param callback
	 */
	public void init(Context appContext, IPublicAndAutoReportCallback callback) {
		if (!isInit) {
			this.context = appContext;
			callbackList = new ArrayList<IPublicAndAutoReportCallback>();
			// Preferences are prepared before any report, because reportActiveAuto reads
			// per-sdkType version and daily flags from them.
			KinfocSharePreferences.init(context);
			kinfocNetCondition = new KinfocNetCondition();
			kinfocNetCondition.init(appContext);
			KInfocUtil.checkInfocFile(context);

			// 初始化自动发送实例
			KInfocClient kinfoc_client = KInfocClient.getInstance(context);
			// Cached reports are kept for 5 days before the client treats them as expired.
			kinfoc_client.setExpireDay(5L);// 设置发送的缓存有效期
			kinfoc_client.initAutoPoster();

			// 初始化crash业务
			CrashHandler.getInstance().initialize();

			isInit = true;
		}
		// Runs on every init call, so the host and each SDK can register their own callback by
		// calling init in turn.
		if (callback != null) {
			addAutoActiveReportTask(callback);
		}
	}

	/**
	 * 快速注册自动report active上报的注册回调管理
	 */
	private void addAutoActiveReportTask(IPublicAndAutoReportCallback callback) {
		// contains uses equals, so registering the same callback twice keeps one entry.
		if (callbackList != null && !callbackList.contains(callback)) {
			callbackList.add(callback);
		}
	}

	/**
	 * Returns the first callback whose getSdkType equals sdkType. It returns null for an empty
	 * sdkType, an empty or missing list, or no match.
	 */
	private IPublicAndAutoReportCallback findCallbackBySdkType(String sdkType) {
		List<IPublicAndAutoReportCallback> list = getAutoActiveReportCallbackLists();
		// sdkType不能为null，不然会出现NullPointerException
		if (!TextUtils.isEmpty(sdkType) && list != null && list.size() > 0) {
			Iterator<IPublicAndAutoReportCallback> iterator = list.iterator();
			while (iterator.hasNext()) {
				IPublicAndAutoReportCallback callback = iterator.next();
				if (sdkType.equals(callback.getSdkType())) {
					return callback;
				}
			}
		}

		return null;
	}

	/**
	 * 每次读取，保证数据能够自动更新
	 */
	public ArrayList<IPublicAndAutoReportCallback> getAutoActiveReportCallbackLists() {
		// Returns the live list, not a copy, and returns null rather than an empty list, so
		// callers must check for null.
		if (callbackList != null && callbackList.size() > 0) {
			return callbackList;
		}
		return null;
	}

	public void unInit() {
		// Does nothing before init or after an earlier unInit.
		if (context != null && isInit) {
			isInit = false;
			this.kinfocNetCondition.unInit();
			KInfocClient kinfoc_client = KInfocClient.getInstance(context);
			kinfoc_client.uninitAutoPoster();
			kinfoc_client.unInit();
		}
	}

	public Context getContext() {
		return context;
	}
	
	/**
	 * 提供接口给外部通过sdkType手动上报，上报一次，特殊的需求可以使用这个上报方式提供更灵活的调用
	 * @param sdkType 业务类型不用加，后台回调
	 * @param strTableName 动作号
	 * @param strParams 统计参数
	 * @param isForce 是否到达包块阈值自动发送，一般设置成true，不阻塞UI线程请调用子线程上报
	 * @return whether the report was submitted
	 */
	public boolean reportActiveManual(String sdkType, String strTableName,
			String strParams, boolean isForce) {
		IPublicAndAutoReportCallback callback = findCallbackBySdkType(sdkType);
		if (callback != null) {
			KInfocClient client = KInfocClient.getInstance(context);
			String strPublicValues = callback.getPublicData();
			// The report is dropped, and false returned, unless the table name, the params and the
			// callback's public data are all non-empty.
			if (!TextUtils.isEmpty(strTableName)
					&& !TextUtils.isEmpty(strParams)
					&& !TextUtils.isEmpty(strPublicValues)) {
				client.submitData(strTableName, strParams, strPublicValues,
						isForce);
				return true;
			}
		}
		return false;
	}

	/**
	 * 每天上报一次，版本变化时也上报(自动调用sdk回调执行)
	 */
	public void reportActiveAuto() {
		List<IPublicAndAutoReportCallback> list = getAutoActiveReportCallbackLists();
		// The version code must be numeric; Integer.valueOf throws NumberFormatException
		// otherwise.
		String version = KInfocCommon.getVersionCode(context);
		int cur_version = 0;
		if (version != null && version.length() > 0) {
			cur_version = Integer.valueOf(version);
		}

		// 遍历callbackList上报所有用注册了的地方
		if (list != null && list.size() > 0) {
			for (IPublicAndAutoReportCallback callback : list) {
				String sdkType = callback.getSdkType();
				boolean areVersionsDifferent = false;
				if (KinfocSharePreferences.isDifferentVersion(cur_version,
						sdkType)) {
					areVersionsDifferent = true;
					KinfocSharePreferences.setMainVersion(cur_version, sdkType);
				}

				boolean reportAcTody = KinfocSharePreferences
						.isReportAcToday(sdkType);
				// With a stored version equal to the current one, a callback reports only when its
				// daily flag is unset.
				if ((!reportAcTody || areVersionsDifferent)
						&& reportActiveManual(callback.getSdkType(),
							callback.getAutoReportTableName(),
							callback.getAutoReportActiveData(), true)) {
					// The daily flag is set only once the report was submitted.
					KinfocSharePreferences.setReportAcToday(sdkType);
				}
			}
		}
	}
	
	/**
	 * 快捷action汇报类 提供接口给外部通过sdkType手动上报，特殊的需求可以使用这个上报方式提供更灵活的调用
	 * @param sdkType 业务类型不用加，后台回调
	 * @param strTableName 动作号
	 * @param strParams 统计参数
	 * @param isForce 是否到达包块阈值自动发送，一般设置成true，不阻塞UI线程请调用子线程上报
	 */
	public void reportAction(String sdkType, String strTableName, String strParams, boolean isForce) {
		// Same flow as reportActiveManual, but any exception from lookup or submit is swallowed.
		try {
			IPublicAndAutoReportCallback callback = findCallbackBySdkType(sdkType);
			if (callback != null) {
				String publicvalues = callback.getPublicData();
				if (!TextUtils.isEmpty(strTableName) && !TextUtils.isEmpty(strParams)
						&& !TextUtils.isEmpty(publicvalues)) {
					KInfocClient.getInstance(context).submitData(
							strTableName, strParams, publicvalues, isForce);
				}
			}
		} catch (Exception e1) {
		}
	}

	/**
	 * 联网错误信息记录调用此接口，drcrash上报接口
	 * 
	 * @param ex
	 *            带堆栈信息
	 */
	public void reportCrash(Throwable ex) {
		if (ex == null) {
			return;
		}
		String theHostCrashKey = CrashReport.getDumpKey(ex, ex.getStackTrace());
		String theHostCrashTrack = KInfocUtil.getCrashLog(getContext(), ex);
		// 获取原始imsi 而不是通过infoc sdk处理过的imsi；
		String imsi = KInfocCommon.getOriginalIMSI(getContext());
		// 寻找回调接口
		String sdkTypeString = "";
		// The sdkType is chosen by the first package prefix found in the crash text, checked in
		// order, with "theHost" as the fallback. If the text is empty, sdkType stays "", which
		// matches no callback.
		if (!TextUtils.isEmpty(theHostCrashTrack)) {
			if (theHostCrashTrack.contains("com.cm.ads")) {
				// 设置为广告的SDK回调对应的sdkType
				sdkTypeString = "sdkAd";
			} else if (theHostCrashTrack.contains("com.veltevia.cmsnssdk")) {
				// 设置为sns的SDK回调对应的sdkType
				sdkTypeString = "sdkSns";
			} else if (theHostCrashTrack.contains("com.veltevia.toptenz")) {
				// 设置为shareSdk的SDK回调对应的sdkType
				sdkTypeString = "sdkShare";
			} else {
				// 其他情况归为theHost的SDK回调对应的sdkType
				sdkTypeString = "theHost";
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		// Caps the text length. For example, 5000 characters gives substring(0, 3999), keeping
		// 3999; 10 characters are kept whole.
		map.put("crash", theHostCrashTrack.substring(0,
				theHostCrashTrack.length() >= 4000 ? 3999 : theHostCrashTrack
						.length()));
		map.put("get_dump_key", theHostCrashKey);
		map.put("activetime", String.valueOf(System.currentTimeMillis() / 1000L));
		// mcc is the first three characters of the IMSI, or empty when the IMSI is shorter.
		map.put("mcc", imsi.length() >= 3 ? imsi.substring(0, 3) : "");
		KInfocClient infoc_client = KInfocClient.getInstance(context);
		String strSdtPublicValues;
		IPublicAndAutoReportCallback callback = findCallbackBySdkType(sdkTypeString);
		Map<String, String> netDataMap = new HashMap<String, String>();
		// A fixed map, with every field set to "100", is serialized and sent through KinfocHelper
		// on each call, whatever the crash.
		netDataMap.put("section", "100");
		netDataMap.put("card_id", "100");
		netDataMap.put("pkgname", "100");
		netDataMap.put("err_code", "100");
		netDataMap.put("request_time", "100");
		netDataMap.put("err_info", "100");
		netDataMap.put("ip_info", "100");
		KinfocHelper.reportNeiTuiYun(KInfocUtil.mapToStr(netDataMap));
		// A matched callback submits with isForce false. Without a callback, only "theHost" falls
		// back to default public data, and crashes assigned to the other three types are not
		// submitted.
		if (callback != null) {
			strSdtPublicValues = callback.getPublicData();
			if (!TextUtils.isEmpty(strSdtPublicValues)) {
				infoc_client.submitData("dp_crash_public",
						KInfocUtil.mapToStr(map), strSdtPublicValues,
						false);
			}
		} else {
			if ("theHost".equals(sdkTypeString)) {
				strSdtPublicValues = KInfocUtil
						.getDefaultPublicData(context);
				if (!TextUtils.isEmpty(strSdtPublicValues)) {
					infoc_client.submitData("dp_crash_public",
							KInfocUtil.mapToStr(map), strSdtPublicValues, false);
				}
			}
		}
	}

	/**
	 * 联网错误信息记录调用此接口，drcrash上报接口
	 * 
	 * @param sdkType
	 * @param ex
	 *            带堆栈信息
	 * @param customizedString 自定义字符串，比如sdk想上报一些自定义的信息 比如常用网络访问状态号等
	 */
	public void reportCrash(String sdkType, Throwable ex, String customizedString) {
		if (ex == null) {
			return;
		}
		String imsi = KInfocCommon.getOriginalIMSI(getContext());
		String theHostCrashKey = CrashReport.getDumpKey(ex, ex.getStackTrace());
		String theHostCrashTrack;
		// 自定义字符串是否为空
		if (TextUtils.isEmpty(customizedString)) {
			theHostCrashTrack = KInfocUtil.getCrashLog(getContext(), ex);
		} else {
			theHostCrashTrack = customizedString
					+ KInfocUtil.getCrashLog(getContext(), ex);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("crash", theHostCrashTrack.substring(0,
				theHostCrashTrack.length() >= 4000 ? 3999 : theHostCrashTrack
						.length()));
		map.put("get_dump_key", theHostCrashKey);
		map.put("activetime", String.valueOf(System.currentTimeMillis() / 1000L));
		map.put("mcc", imsi.length() >= 3 ? imsi.substring(0, 3) : "");
		KInfocClient infoc_client = KInfocClient.getInstance(context);
		String strSdtPublicValues;
		// Unlike the one-argument overload, any unmatched sdkType falls back to default public
		// data, and both paths submit with isForce true.
		IPublicAndAutoReportCallback callback = findCallbackBySdkType(sdkType);
		if (callback != null) {
			strSdtPublicValues = callback.getPublicData();
			if (!TextUtils.isEmpty(strSdtPublicValues)) {
				infoc_client.submitData("dp_crash_public",
						KInfocUtil.mapToStr(map), strSdtPublicValues, true);
			}
		} else {
			strSdtPublicValues = KInfocUtil.getDefaultPublicData(context);
			if (!TextUtils.isEmpty(strSdtPublicValues)) {
				infoc_client.submitData("dp_crash_public",
						KInfocUtil.mapToStr(map), strSdtPublicValues, true);
			}
		}
	}
}
