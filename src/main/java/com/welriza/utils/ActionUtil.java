/*
 * Holds one campaign configuration parsed from a JSON string, and answers questions about its
 * timing, download rules and local storage. initData must be called first: it copies the JSON into
 * the actionData map, reads the id and time-zone mode, and turns the start and end strings into
 * millisecond times with getLocalTime. The running and expiry checks compare against those two
 * times, and the getters read the same map, falling back to defaults when a key is absent. The
 * path methods build and create a per-campaign folder, named from the id and resource md5, under
 * the app's files directory.
 */
package com.welriza.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.common.util.FileUtils;
import com.welriza.tile.mytimepush.misc.DateUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtil {
	/**
	 * Key names looked up in the parsed JSON; every getter below reads actionData with one of
	 * these.
	 */
	public final static String ACTIVE_ID = "active_id";
	public final static String ACTIVE_TIME_ZONE = "active_time_zone";
	public final static String ACTIVE_START_TIME = "active_start_time";
	public final static String ACTIVE_END_TIME = "active_end_time";
	public final static String RESOURCE_MD5 = "resource_md5";
	public final static String RESOURCE_URL = "resource_url";
	public final static String NOTIFICATION_ACTIVE_TYPE = "notification_activetype";
	public final static String NOTIFICATION_BILLBOARD_TYPE = "notification_billboardtype";
	public final static String NOTIFICATION_TITLE = "notification_title";
	public final static String NOTIFICATION_SUB_TITLE = "notification_sub_title";
	public final static String GAME_TEMPLATE = "game_template";
	public final static String TILE_FLOAT_1 = "tiles_float_1";
	public final static String TILE_FLOAT_2 = "tiles_float_2";
	public final static String TILE_FLOAT_3 = "tiles_float_3";
	public final static String TILE_FLOAT_4 = "tiles_float_4";
	public final static String TILE_FLOAT_5 = "tiles_float_5";
	public final static String TILE_EGG_1 = "tiles_egg_1";
	public final static String TILE_EGG_2 = "tiles_egg_2";
	public final static String TILE_EGG_3 = "tiles_egg_3";
	public final static String TILE_EGG_4 = "tiles_egg_4";
	public final static String TILE_EGG_5 = "tiles_egg_5";
	public final static String BOMB_BLACK_TILE = "bomb_black_tile";
	public final static String BOMB_BOMB_TILE = "bomb_bomb_tile";
	public final static String ENTRANCE_TEXT = "entrance_text";
	public final static String ENTRANCE_SHOW_RED_POINT = "entrance_show_red_point";
	public final static String BILLBOARD_ENABLE = "billboard_enable";
	public final static String BILLBOARD_BUTTON = "billboard_button";
	public final static String BILLBOARD_CONTENT = "billboard_content";
	public final static String MUSIC_MANAGE = "music_manage";
	public final static String MUSIC_REDDOT_ENABLE = "music_reddot_enable";
	public final static String NOTIFICATION_SHOW = "show_notification";
	public final static String GAME_INTRODUCE_CONTENT = "game_introduce_content";
	//timezone
	public final static int ACTIVE_TIME_ZONE_LOCAL = 1;
	public final static int ACTIVE_TIME_ZONE_UTC = 2;
	//download condition
	public final static String DOWNLOAD_RETRY_INTERVAL 		= "download_retry_interval";
	public final static String DOWNLAOD_RETRY_COUNT 		= "download_retry_count";
	public final static String DOWNLOAD_TRY_COUNT 			= "download_try_count";
	public final static String DOWNLOAD_CONDITION 			= "download_entry"; 
	public final static int DOWNLOAD_TRY_DEFAULT_COUNT		= 3;
	public final static int DOWNLOAD_DEFAULT_RETRY_COUNT	= 8;
	/**
	 * 1 * 60 * 60 gives 3600, returned by getResourceDownloadRetryInterval when the config has no
	 * interval.
	 */
	public final static int DOWNLOAD_RETRY_DEFAULT_INTERVAL	= 1 * 60 * 60;
	//download condition bit
	public final static int DOWNLAOD_COND_NET_IS_WIFI				= 	1;
	public final static int DOWNLAOD_COND_NET_IS_3GPLUS				= 	2;
	public final static int DOWNLAOD_COND_NET_IS_2G					= 	4;
	public final static int DOWNLAOD_COND_NET_IS_ANY				= 	8;
	public final static int DOWNLAOD_COND_SCREEN_MUSTOFF			= 	16;
	public final static int DOWNLAOD_COND_GAME_NOT_RUNNING			= 	32;
	public final static int DOWNLAOD_COND_ANY						= 	64;
	
	// result page
	public static final String RESULT_PAGE_TITLE = "result_page_title";
	public static final String RESULT_PAGE_BT_TEXT = "result_page_bt_text";
	public static final String RESULT_PAGE_BT_BMP = "result_page_bt_bmp";
	public static final String RESULT_PAGE_UP_BG_COLOR = "result_page_up_bg_color";
	public static final String RESULT_PAGE_SHARE_TEXT_FMT = "result_page_share_text_fmt";
	
	/**
	 * Filled only by parseActionData and never cleared, so keys from an earlier parse stay unless
	 * a later parse overwrites them.
	 */
	private HashMap<String, String> actionData = new HashMap<String, String>();
	private String mJsonCfg = null;
	private int mActiveID = 0;
	
	private long mStartTime = 0;
	private long mEndTime = 0;
	
	private Context mContext = null;
	
	/**
	 * The context comes from NativeUtils and is used only to locate the app's files directory in
	 * getConfigStorePath.
	 */
	public ActionUtil() {
		mContext = NativeUtils.getContext();
	}

	
	/**
	 * A null or empty string changes nothing. Empty values are dropped, so a stored key always has
	 * non-empty text. Malformed JSON is printed and leaves whatever keys were already copied.
	 */
	public void parseActionData(int active_id, String strconfig){
		if(!TextUtils.isEmpty(strconfig)){
			try {
				JSONObject jsonObjConf = new JSONObject(strconfig);
				// copy every non-empty value of the json object into actionData
				Iterator<?> keys = jsonObjConf.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					String res = jsonObjConf.getString(key);
					if (!TextUtils.isEmpty(res)) {
						actionData.put(key, res);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * parseInt on a missing active_id or time-zone entry throws NumberFormatException, and that
	 * happens outside the try, so it reaches the caller. Only a time-format or zone failure comes
	 * back as false.
	 */
	public boolean initData(String strJsonCfg) {
		mJsonCfg = strJsonCfg;
		boolean ret = false;
		parseActionData(0, strJsonCfg);
		
		String strActiveID = actionData.get(ACTIVE_ID);
		mActiveID = Integer.parseInt(strActiveID);
		
		String strTimeZone = actionData.get(ACTIVE_TIME_ZONE);
		int timeZone = Integer.parseInt(strTimeZone);
		
		String strStart = actionData.get(ACTIVE_START_TIME);
		String strEnd = actionData.get(ACTIVE_END_TIME);
		
		try {
			mStartTime = getLocalTime(timeZone, strStart);
			mEndTime = getLocalTime(timeZone, strEnd);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns null when the key is absent, because actionData is always assigned at construction.
	 */
	public String getDataStringByKey(String key){
		return actionData != null ? actionData.get(key) : "";
		
	}

	public int getActiveID(){
		return mActiveID;
	}
	public String getActiveIDStr(){
		return actionData.get(ACTIVE_ID);
	}
	public String getResourceMd5(){
		return actionData.get(RESOURCE_MD5);
	}
	public String getJsonString(){
		return mJsonCfg;
	}
	
	/**
	 * The window is half-open: a time equal to mStartTime counts as running, and a time equal to
	 * mEndTime does not.
	 */
	public boolean isActiveRunning(long nTimeNow){
		return nTimeNow >= mStartTime && nTimeNow < mEndTime;
	}
	public long getStartTime(){
		return mStartTime;
	}
	public long getEndTime(){
		return mEndTime;
	}
	
	/**
	 * While both times are still 0 (initData not yet successful), this is true for every time at
	 * or above 0.
	 */
	public boolean isActiveOutOfTime(long nTimeNow){
		return nTimeNow >= mEndTime;
	}
	public String getResourceUrl(){
		return actionData.get(RESOURCE_URL);
	}
	
	/**
	 * Adds ".zip" to the resource folder path, so ".../active_cfg/12_ab" becomes
	 * ".../active_cfg/12_ab.zip". Calling getResourcePath creates that folder as a side effect.
	 */
	public String getResourceDownloadPath(){
		String strDownPath = getResourcePath();
		if(strDownPath!=null){
			return strDownPath + ".zip";
		}
		return null;
	}
	
	/**
	 * Returns "<filesDir>/active_cfg/" with a trailing slash, so callers can append a name
	 * directly. A plain file with that name is deleted and replaced by a directory. Returns null
	 * if the delete or the single-level mkdir fails.
	 */
	public String getConfigStorePath(){
		String path = mContext.getFilesDir().getAbsolutePath();
		path += "/active_cfg/";
		String cfgStrongPath = path;
		File storePath = new File(cfgStrongPath);
		if(storePath.exists()) {
			if (storePath.isDirectory()) {
				return cfgStrongPath;
			} else {
				if (!storePath.delete()) {
					return null;
				}
			}
		}
		if (!storePath.mkdir()){
			cfgStrongPath = null;
		}		
		return cfgStrongPath;
	}
	
	/**
	 * The folder name is id and md5 joined by "_", for example id 12 and md5 ab give "12_ab", so a
	 * new md5 gets a new folder. It is created when missing and null is returned if that fails.
	 */
	public String getResourcePath(){
		String path = getConfigStorePath();
		if(path != null){
			String res_path = path + getActiveIDStr() + "_" + getResourceMd5();
			File storePath = new File(res_path);
			if(storePath.exists()) {
				if (storePath.isDirectory()) {
					return res_path;
				} else {
					if (!storePath.delete()) {
						return null;
					}
				}
			}
			if (!storePath.mkdir()){
				res_path = null;
			} else {
				storePath.setReadable(true);
				storePath.setWritable(true);
				storePath.setExecutable(true);
			}
			return res_path;
		}
		return null;
	}
	
	/**
	 * getResourcePath is called first, so a folder that does not exist yet is created before
	 * FileUtils.delFolder removes it.
	 */
	public void removeLcoalResource(){
		String strDownPath = getResourcePath();
		if(strDownPath != null){
			FileUtils.delFolder(strDownPath);
		}
	}
	
	/**
	 * Expects "Y-M-D H:M:S", split on one space, then "-" and ":". A wrong number of parts throws
	 * with the text in the message, non-numeric fields throw NumberFormatException, and a null
	 * string fails at split. initData catches all of these.
	 */
	private long getLocalTime(int timeZone, String time) throws Exception {
		Log.d("active_config_nanager", "getting local time: " + time);
		String[] timeY = time.split(" ");
		String strError = "unknown time fmt :" + time;
		if(timeY.length != 2){
			throw new Exception(strError);
		}
		
		String[] y_m_d = timeY[0].split("-");
		if(y_m_d.length != 3){
			throw new Exception(strError);
		}
		
		String[] h_m_s = timeY[1].split(":");
		if(h_m_s.length != 3){
			throw new Exception(strError);
		}
		
		int year = Integer.parseInt(y_m_d[0]);
		int month = Integer.parseInt(y_m_d[1]);
		int day = Integer.parseInt(y_m_d[2]);
		
		int hour = Integer.parseInt(h_m_s[0]);
		int min = Integer.parseInt(h_m_s[1]);
		int sec = Integer.parseInt(h_m_s[2]);
		
		long nServerTime = 0;
		// The default zone is read at the moment of the call, so the same string gives a different
		// instant on devices in other zones, while mode 2 gives the same instant everywhere.
		if(timeZone == ACTIVE_TIME_ZONE_LOCAL){
			nServerTime =  DateUtil.getMs(year, month, day, hour, min, sec, TimeZone.getDefault());
		}else if(timeZone == ACTIVE_TIME_ZONE_UTC){
			nServerTime =  DateUtil.getMs(year, month, day, hour, min, sec, TimeZone.getTimeZone("GMT"));
		}else{
			throw new Exception("unknown time zone");
		}
		return nServerTime;
	}
	
	/**
	 * Defaults to 8. A present but non-numeric value throws NumberFormatException, which is not
	 * caught here.
	 */
	public int getResourceDownloadRetryCount(){
		int nRetryCount = DOWNLOAD_DEFAULT_RETRY_COUNT;
		String retry = actionData.get(DOWNLAOD_RETRY_COUNT);
		if(retry != null){
			nRetryCount = Integer.parseInt(retry);
		}
		return nRetryCount;
	}
	
	public int getResourceDownloadRetryInterval(){
		int nRetryInterval = DOWNLOAD_RETRY_DEFAULT_INTERVAL;
		String interval = actionData.get(DOWNLOAD_RETRY_INTERVAL);
		if(interval != null){
			nRetryInterval = Integer.parseInt(interval);
		}
		return nRetryInterval;
	}
	
	/**
	 * Only the value 1 gives true. A missing key gives false, and non-numeric text throws
	 * NumberFormatException.
	 */
	public boolean getShowNotification() {
		String strShow = actionData.get(ActionUtil.NOTIFICATION_SHOW);
		if (!TextUtils.isEmpty(strShow)) {
			int val = Integer.parseInt(strShow);
			return val == 1 ? true : false;
		} else {
			return false;
		}
	}

	public int getResourceDownloadTryCount(){
		int nTryCount = DOWNLOAD_TRY_DEFAULT_COUNT;
		String count = actionData.get(DOWNLOAD_TRY_COUNT);
		if(count != null){
			nTryCount = Integer.parseInt(count);
		}
		return nTryCount;
	}
	
	/**
	 * Parses the comma list under "download_entry", so "1,8" becomes {1, 8}. Returns null when the
	 * key is missing. parseInt does not trim, so "1, 8" throws NumberFormatException.
	 */
	public int[] getResourceDownloadCondition(){
		int[]res = null;
		String strCond = actionData.get(DOWNLOAD_CONDITION);
		if(!TextUtils.isEmpty(strCond)){
			String[]list = strCond.split(",");
			if(list != null && list.length > 0){
				res = new int[list.length];
				int i = 0;
				for(String cond : list){
					res[i++] = Integer.parseInt(cond);	
				}
			}
		}
		return res;
	}
}
