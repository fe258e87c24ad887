/*
 * Builds analytics records and passes each one to the KInfocManager singleton under the "theHost"
 * channel, with a fixed or caller-chosen table name. Some methods fill a HashMap of string values
 * and flatten it with KInfocUtil.mapToStr. Others take a query string built by the caller,
 * sometimes adding "uptime" and "network" pairs to it. Common inputs are KInfocManager's context,
 * MyTimeSharePref settings, the network state, and the current time in whole seconds.
 * isReportRealActive keeps a per-day midnight marker in MyTimeSharePref, and getThePublicData
 * builds a shared block of device fields.
 */
package com.drarivik.common.myinfoc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.veltevia.toptenz.net.utils.NetUtil;
import com.drarivik.common.data.KCtrl;
import com.drarivik.common.kinfoc.KInfocManager;
import com.drarivik.common.util.KInfocCommon;
import com.drarivik.common.util.KInfocUtil;
import com.welriza.tile.active.KActiveConfigMgr;
import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.tile.mytimepush.MyTimeServiceUtils;
import com.welriza.tile.mytimepush.misc.DateUtil;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.tile.util.NetworkUtil;
import com.welriza.utils.ActionUtil;
import com.welriza.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KinfocHelper {
	/**
	 * The caller chooses both the table and the force flag, and mapToStr turns the params map into
	 * the text that is reported.
	 */
	public static void reportGameSDK(String tablename, Map<String, String> params, boolean isforce) {
		KInfocManager.getInstance().reportAction("theHost", tablename, KInfocUtil.mapToStr(params), isforce);
	}

	public static void reportGameEndFloat(String action, String network) {
		Map<String, String> map = new HashMap<String, String>();
		// String.valueOf turns a null argument into the text "null" instead of throwing; this
		// applies to both fields here and in reportFeedback.
		map.put("action", String.valueOf(action));
		map.put("network", String.valueOf(network));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_over_tableshow", KInfocUtil.mapToStr(map), false);
	}

	public static void reportFeedback(String content, String email) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", String.valueOf(content));
		map.put("email", String.valueOf(email));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_feedback", KInfocUtil.mapToStr(map), false);
	}

	public static void reportFeeds(String content, String tablename) {
		// String.replace changes every "cm" in the name, so "cm_feed_show" becomes
		// "whitetile_feed_show". A null tablename throws NullPointerException before anything is
		// reported.
		tablename = tablename.replace("cm", "whitetile");
		// The caller's content is wrapped with a leading seconds timestamp and a trailing stamp
		// flag. For example, at 1700000000123 ms the content "a=1" becomes
		// "uptime2=1700000000&a=1&stamp=1".
		content = "uptime2=" + System.currentTimeMillis() / 1000 + "&" + content + "&stamp=1";
		KInfocManager.getInstance().reportAction("theHost", tablename, content, false);
	}

	/**
	 * @param source 0:无数据,1:从通知条,2:从透传推送来
	 * @param action 0:无数据,1:展示,2:点击
	 * @param result 0:无数据,1:成功,2:失败
	 * @param scenetype 0:无数据,1:差分页,2:游戏开始页,3:游戏结束页
	 * @param timetype 0:无数据,1:每日送,2:快捷查
	 * @param params [需要推送的单词名称]
	 * @param request 0:无数据,1:这次进入是否请求了服务器
	 * @param notopen 0:无数据,1:通知栏关闭, 2:通知栏开启
	 * @param wordnum 推送的单词
	 * @param wordtype 0:无数据,1:新词,2:旧词
	 */
	public static void reportMyTimeAction(byte source, byte action,
			byte result, byte scenetype, byte timetype, String params,
			byte request, byte notopen,byte wordnum, byte wordtype) {
		// This shorter overload sends "none" for pushtime and arrivetime and 0 for activeid,
		// billboardtype and activetype.
		reportMyTimeAction(source, action, result, scenetype, timetype, params, request, notopen, wordnum, wordtype, "none", "none", 0, 0, 0);
	}
	
	public static void reportMyTimeAction(byte source, byte action,
			byte result, byte scenetype, byte timetype, String params,
			byte request, byte notopen,byte wordnum, byte wordtype, String pushtime, String arrivetime, 
			int activeid, int billboardtype, int activetype) {
		Map<String, String> map = new HashMap<String, String>();
		// Flags are sent as 1 for true and 2 for false, and the same coding is used for every
		// boolean field in this class.
		map.put("firstplay", String.valueOf(MyTimeSharePref.isFirst(KInfocManager
                .getInstance().getContext()) ? 1 : 2));
		// Integer division drops the milliseconds, so uptime is whole seconds since the epoch.
		map.put("uptime",
				String.valueOf(System.currentTimeMillis() / 1000));
		map.put("starttime", String.valueOf(MyTimeSharePref
						.getStartTime(KInfocManager.getInstance().getContext())));
		map.put("endtime", String.valueOf(MyTimeSharePref
						.getEndTime(KInfocManager.getInstance().getContext())));
		map.put("network", String.valueOf(NetUtil.getNetworkState(KInfocManager
                .getInstance().getContext())));
		map.put("source", String.valueOf(source));
		map.put("action", String.valueOf(action));
		map.put("result", String.valueOf(result));
		map.put("scenetype", String.valueOf(scenetype));
		map.put("timetype", String.valueOf(timetype));
		// The params argument is reported under the key "word", and null becomes the text "null".
		map.put("word", String.valueOf(params));
		map.put("request", String.valueOf(request));
		map.put("notopen", String.valueOf(notopen));
		// The key is spelled "zoontime", and that spelling is the reported column name, so
		// renaming it changes the data that is sent.
		map.put("zoontime", getZoneTime());
		map.put("wordnum",String.valueOf(wordnum));
		map.put("wordtype", String.valueOf(wordtype));
		map.put("activeid", String.valueOf(activeid));
		map.put("billboardtype", String.valueOf(billboardtype));
		map.put("activetype", String.valueOf(activetype));
		map.put("pushtime", String.valueOf(pushtime));
		map.put("arrivetime", String.valueOf(arrivetime));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_notification",
				KInfocUtil.mapToStr(map), false);
	}
	
	/**
	 * @param isA 是否为A用户
	 * @param isNotification 是否为通知栏
	 */
	public static void reportGameShow(boolean isA, boolean isNotification) {
		Map<String, String> map = new HashMap<String, String>();
		// Here firstplay comes from the native start count instead of MyTimeSharePref.isFirst: a
		// count of 0 or 1 gives 1, and 2 or more gives 2.
		map.put("firstplay", String.valueOf(NativeUtils.getGameStartCount() <= 1 ? 1 : 2));
		map.put("istooluse", String.valueOf(MyTimeSharePref.isUsedItem(KInfocManager
                .getInstance().getContext()) ? 1 : 2));
		// The stored seconds value becomes a formatted date, or "none" when it is zero or
		// negative.
		map.put("toolusetime", getYYMMDDHHMMbyS(MyTimeSharePref.getUseItemTime(KInfocManager
                .getInstance().getContext())));
		map.put("starttime", String.valueOf(MyTimeSharePref
						.getStartTime(KInfocManager.getInstance().getContext())));
		map.put("network", String.valueOf(NetUtil.getNetworkState(KInfocManager
                .getInstance().getContext())));
		map.put("uptime", 
				String.valueOf(System.currentTimeMillis() / 1000));
		map.put("installtime", String.valueOf(getInstallLastTime(KInfocManager.getInstance().getContext())));
		map.put("zoontime", getZoneTime());
		
		map.put("mytimestart", String.valueOf(MyTimeSharePref.getMyTimeStart(KInfocManager.getInstance().getContext())));
		map.put("mytimeend", String.valueOf(MyTimeSharePref.getMyTimeEnd(KInfocManager.getInstance().getContext())));
		map.put("isintime", String.valueOf(MyTimeServiceUtils.isInTime() ? 1 : 2));
		
		map.put("user", String.valueOf(isA ? 1 : 2));
		map.put("open_source", String.valueOf(isNotification ? 1 : 2));
		
		// This table is reported with the force flag true, while reportMyTimeAction passes false.
		KInfocManager.getInstance().reportAction("theHost", "whitetile_gameshow",
				KInfocUtil.mapToStr(map), true);
	}
	
	public static void reportGameScore(String params) {
		// The params string is passed through unchanged, so the caller supplies the whole field
		// string. Any exception from the reporting call is swallowed so that it cannot reach the
		// game code.
		try {
			KInfocManager.getInstance().reportAction("theHost", "whitetile_gamescore",
					params, false);
		} catch (Exception e) {
		}
	}
	
	public static void reportMusicBuy(String music) {
	    try {
            KInfocManager.getInstance().reportAction("theHost", "whitetile_music", music, true);
        } catch (Exception e) {
        }
	}
	
	public static void reportTabshow(String action) {
	    try {
            KInfocManager.getInstance().reportAction("theHost", "whitetile_tabshow", action, true);
        } catch (Exception e) {
        }
	}

    public static void reportVideoInfo(String videodata) {
        try {
            KInfocManager.getInstance().reportAction("theHost", "whitetile_ad_data", videodata, true);
        } catch (Exception e) {
        }
    }
    
    public static void reportNeiTuiApp(String param) {
        try {
            // String concatenation of a null param gives "null&uptime=...", so a null param does
            // not throw here. The same suffix is added in the three methods that follow.
            param += "&uptime="
                    + String.valueOf(((System.currentTimeMillis() / 1000))) + "&network="
                    + String.valueOf(NetUtil.getNetworkState(KInfocManager.getInstance().getContext()));
            KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_app", param, true);
        } catch (Exception e) {

        }
    }
    
    public static void reportNeiTuiInstall(String param) {
        try {
            param += "&uptime="
                    + String.valueOf(((System.currentTimeMillis() / 1000))) + "&network="
                    + String.valueOf(NetUtil.getNetworkState(KInfocManager.getInstance().getContext()));
            KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_installs", param, true);

        } catch (Exception e) {

        }
    }

    public static void reportNeiTuiYun(String param) {
        try {
            param += "&uptime="
                    + String.valueOf(((System.currentTimeMillis() / 1000))) + "&network="
                    + String.valueOf(NetUtil.getNetworkState(KInfocManager.getInstance().getContext()));
            KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_yun", param, true);
        } catch (Exception e) {

        } 
    }

    public static void reportFlashFaileReasons(String param) {
        try {
            param += "&uptime="
                    + String.valueOf(((System.currentTimeMillis() / 1000))) + "&network="
                    + String.valueOf(NetUtil.getNetworkState(KInfocManager.getInstance().getContext()));
            // Failure reasons are written to the whitetile_neitui_kaiping table.
            KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_kaiping", param, true);
        } catch (Exception e) {
            
        }
    }
    /**
     * 当前时区时间
     */
    public static String getZoneTime() {
        // DateUtil formats the current time as month, day, hour, minute and second.
        return DateUtil.getMMddHHmmssbyMS(System.currentTimeMillis());
	}
    
	/**
	 * 上报本地活动数据
	 */
	public static void reportActiveData(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		
        map.put("netswitch", String.valueOf(MyTimeSharePref.isUseNotificationMainCtrl(KInfocManager
                .getInstance().getContext()) ? 1 : 2));//主控开关
		
		map.put("localswitch", String.valueOf(MyTimeSharePref.isUseNotification(KInfocManager
                .getInstance().getContext()) ? 1 : 2));//通知栏开关
		map.put("mytimestart", String.valueOf(MyTimeSharePref.getMyTimeStart(KInfocManager
                .getInstance().getContext())));//提醒起始时间
		map.put("mytimeend", String.valueOf(MyTimeSharePref.getMyTimeEnd(KInfocManager
                .getInstance().getContext())));//提醒结束时间
		map.put("network", String.valueOf(NetUtil.getNetworkState(KInfocManager
                .getInstance().getContext())));
		
		map.put("firstplay", String.valueOf(MyTimeSharePref.isFirst(KInfocManager
                .getInstance().getContext()) ? 1 : 2));
		
		
		map.put("installtime", String.valueOf(getInstallLastTime(KInfocManager.getInstance().getContext())));		
		map.put("uptime", 
				String.valueOf(System.currentTimeMillis() / 1000));
		map.put("zoontime", getZoneTime());
		// These three flags come from MyTimeServiceUtils state at the moment of reporting, each
		// coded as 1 for true and 2 for false.
		map.put("isonscreen", String.valueOf(MyTimeServiceUtils.isInTimeShowScreen() ? 1 : 2));
		map.put("isintime", String.valueOf(MyTimeServiceUtils.isInTime() ? 1 : 2));
		map.put("ispush", String.valueOf(MyTimeServiceUtils.isNeedShow() ? 1 : 2));
		// Takes a code from 1 to 4; see getABDAY for what each value means.
		map.put("isabday", String.valueOf(getABDAY()));
		// Sends 0 when neither the active config nor the sound config is set to show a
		// notification.
		map.put("activeid", String.valueOf(getActiveID()));
		// Sends 1 only when isShowSDK returns exactly 1; any other value gives 2.
		map.put("user", String.valueOf(NativeUtils.isShowSDK() == 1 ? 1 : 2));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_active",
				KInfocUtil.mapToStr(map), false);
	}
	
	private static int getActiveID() {
		int nid = 0;
		ActionUtil actioncfg = getActionCfg();
		if(actioncfg != null) {
			nid = actioncfg.getActiveID();
		}
		return nid;
	}
	
	private static ActionUtil getActionCfg() {
		// With no context the method returns null, so getActiveID falls back to 0.
		Context context = KInfocManager
                .getInstance().getContext();
		if (context != null) {
			ActionUtil util = null;
			//优先取当前动作
			util = KActiveConfigMgr.getInst(context).getCurrentActiveCfg();
			if (util != null && util.getShowNotification()) {
				return util;
			}
			//如果无动作,再取当前音效
			util = KActiveConfigMgr.getInst(context).getCurrentSoundCfg();
			if (util != null && util.getShowNotification()) {
				return util;
			}
		}
		return null;
	}
	
	public static void reportWhitetileBillboad(byte action, byte boardtype, short activeid) {
		Map<String, String> map = new HashMap<String, String>();
		// Bytes and shorts are converted to signed decimal text, so a byte above 127 passed by a
		// cast shows as a negative number.
		map.put("action", String.valueOf(action));
		map.put("boardtype", String.valueOf(boardtype));
		map.put("activeid", String.valueOf(activeid));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_billboard", KInfocUtil.mapToStr(map), false);
	}
	
	public static void reportWhitetileCloud(final String succ_time_abs, final long succ_time, final byte action, final short activeid, final int network) {
		Map<String, String> map = new HashMap<String, String>();
		// succ_time_abs is stored as given, without String.valueOf, unlike the other fields in
		// this map.
		map.put("succ_time_abs", succ_time_abs);
		map.put("succ_time", String.valueOf(succ_time));
		map.put("action", String.valueOf(action));
		map.put("activeid", String.valueOf(activeid));
		map.put("network", String.valueOf(network));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_cloud", KInfocUtil.mapToStr(map), false);
	}
	
	//失败重试信息
	public static void reportWhiteResDownloadFail(final short activeid, final int retry_pos, final int try_pos, final int fail_step, final String fail_detail, final int network){
		Map<String, String> map = new HashMap<String, String>();
		map.put("activeid", String.valueOf(activeid));
		map.put("retry_pos", String.valueOf(retry_pos));
		map.put("try_pos", String.valueOf(try_pos));
		map.put("fail_step", String.valueOf(fail_step));
		// fail_detail is stored as given, without String.valueOf, in the same way as succ_time_abs
		// in reportWhitetileCloud.
		map.put("fail_detail", fail_detail);
		map.put("network", String.valueOf(network));
		KInfocManager.getInstance().reportAction("theHost", "whitetile_res_download_fail", KInfocUtil.mapToStr(map), false);
	}
	
	//1:开关为1且在AB日内, 2:开关为1且不在AB日内, 3:开关为其他值, 4:无设置
	private static int getABDAY() {
		// 4 remains the result when the cloud key is missing or empty.
		int ret = 4;
		String notification_ab_day = MFCloudConfigHelper.getString("notification_ab_day");		
		if (notification_ab_day != null && !TextUtils.isEmpty(notification_ab_day)) {
			// Only the exact string "1" turns on the AB-day check; values such as "0" or "true"
			// give 3.
			if ("1".equals(notification_ab_day)) {
				boolean isA = MyTimeServiceUtils.isInABDay();
				ret = isA ? 1 : 2;
			} else {
				ret = 3;
			}
		}
		return ret;
	}
	
    private static String getYYMMDDHHMMbyS(int timesecond) {
        // Zero or negative seconds map to "none". The cast to long before multiplying keeps
        // 1700000000 * 1000 from overflowing an int.
        if (timesecond>0) {
            return DateUtil.getYYMMDDHHMMbyMS((long)timesecond*1000);
        }
        return "none";
    }
    
    /**
     * app最后更新时间
     */
    private static long getInstallLastTime(Context context) {
    	// The result stays 0 if the package lookup fails.
    	long lastupdatetime = 0;
        try {
        	PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // lastUpdateTime is converted from milliseconds to seconds, and callers report it
            // under the key "installtime".
            lastupdatetime = pi.lastUpdateTime/1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return lastupdatetime;
    }
    
    /**
     * App的安装时间
     */
    private static long getFirstInstallTime(Context context) {
    	long firstinstalltime = 0;
        try {
        	PackageInfo  pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // firstInstallTime is converted from milliseconds to seconds; the result is 0 if the
            // lookup throws.
            firstinstalltime = pi.firstInstallTime/1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstinstalltime;
    }
    
    public static String getThePublicData(Context context){
        // Builds a query string of shared fields starting with uuid. The uuid stays "0" if getUUID
        // throws.
        StringBuilder params = new StringBuilder("uuid=");
        String uuid = "0";
        try {
            uuid = KInfocCommon.getUUID(context);
        } catch (Exception e) {
        }
        params.append(uuid);
        params.append("&ver=").append(KInfocCommon.getVersionCode(context));
        params.append("&mcc=").append(NetworkUtil.getMCC(context));
        params.append("&mnc=").append(NetworkUtil.getMNC(context));
        params.append("&cl=").append(
                Locale.getDefault().getLanguage());
        // cn, root2, capi and serial2 are sent as fixed literals, and prodid is the reporting
        // product, none read from the device.
        params.append("&cn=").append(0);
        params.append("&prodid=").append(KCtrl.product);
        String xaid = KInfocCommon.getAndroidId(context);
        params.append("&xaid=").append(xaid);
        params.append("&root2=").append(0);
        params.append("&capi=").append(0);
        // getDeviceInfo is called once for the brand and again for the model.
        params.append("&brand2=").append(
                KInfocCommon.getDeviceInfo(context).strBrand);
        params.append("&model2=").append(
                KInfocCommon.getDeviceInfo(context).strModel);
        params.append("&serial2=").append(0);
        String version = MFCloudConfigHelper
                .getString("mfc_version");
        // StringBuilder.append writes "null" if the cloud config has no mfc_version.
        params.append("&cn2=").append(version);
        return params.toString();
    }
    
    /**
     * The date-only pattern is used to cut a timestamp down to local midnight.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");
    
    public static boolean isReportRealActive(){
    	long lastReportRealActiveTime;
    	// Trace: the first call ever stores today's midnight and returns false. Later calls the
    	// same day see the same midnight and return true. The first call on the next day sees a
    	// later midnight (23, 24 or 25 hours on), returns false and stores it.
    	boolean isReport = true;
		try {
			lastReportRealActiveTime = MyTimeSharePref.getLastRealActiveTime(KInfocManager.getInstance().getContext());
			Date currentDate  = new Date(System.currentTimeMillis());
			String strcurrentDate = DATE_FORMAT.format(currentDate);
			// Formatting and then parsing drops the time of day, which gives today's local
			// midnight in milliseconds to compare with the stored marker.
			final Date date = DATE_FORMAT.parse(strcurrentDate);
			long today = date.getTime();//取0点
			if (lastReportRealActiveTime > 0) {
				if(today > lastReportRealActiveTime){//已到新的一天
					isReport = false;
					MyTimeSharePref.setLastRealActiveTime(KInfocManager.getInstance().getContext(), today);
				}
			}else{//之前还没有记录过
				isReport = false; 
				MyTimeSharePref.setLastRealActiveTime(KInfocManager.getInstance().getContext(), today);
			}
		} catch (ParseException ex) {
			// A parse failure returns false and leaves the stored marker unchanged.
			isReport = false;
		}
		return isReport;
    }
    
	/**
	 * 内推通知点击弹窗上报
	 */
	public static void reportwhitetile_neitui_popup(Context context,
			String faPackage, int seq_id, int style, int action,
			String pkgname) {
		try {
			// The network state is read from the context passed in, not from KInfocManager's
			// context.
			int netstate = NetUtil.getNetworkState(context);
			Map<String, String> map = new HashMap<String, String>();
			// faPackage is reported under the key "popup", and seq_id under the key "ab".
			map.put("popup", faPackage);
			map.put("ab", String.valueOf(seq_id));
			map.put("style", String.valueOf(style));
			map.put("action", String.valueOf(action));
			map.put("pkgname", pkgname);
			map.put("uptime",
					String.valueOf(System.currentTimeMillis() / 1000));
			map.put("network", String.valueOf(netstate));
			KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_popup", KInfocUtil.mapToStr(map), true);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}
	
	public static void reportWhitetileNeituiSdkApp(String strTableName, String strParams, boolean isForce){
		try{
			long curTime =  System.currentTimeMillis();
			// player_time and uptime both come from the same curTime, so the local date string and
			// the seconds value describe the same moment.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = new Date(curTime);
			String playerTime = sdf.format(d1);
			strParams += "&uptime="
					+ String.valueOf(curTime/1000) + "&player_time="
					+ playerTime +"&network="
					+ String.valueOf(NetUtil.getNetworkState(KInfocManager.getInstance().getContext()));
			KInfocManager.getInstance().reportAction("theHost", strTableName, strParams, isForce);
			// Logs the full parameter string, including the added fields, at debug level under the
			// tag whitetile_neituisdk_app.
			Log.d("whitetile_neituisdk_app", "internal_push  report:" + strParams);	
		}catch (Exception e) {
			e.printStackTrace();
		}
    
	}
}
