/*
 * Loads the share configuration JSON from a cached file or from the bundled raw resource, and
 * keeps the parsed result in fields that the getters expose. The configuration holds the share
 * apps, the display style and the localized share text. init picks the source: checkNativeVersion
 * and checkWidgetVersion compare the cached file's version and language id with the raw resource
 * and set mIsReadRawFile. getJsonToInfo then fills mShareAppBeans, mShareStyleBean and
 * mShareContentBean, and init falls back to the raw resource when that parse fails. getJsonData
 * writes a received JSON string to the cache file before parsing it.
 */
package com.veltevia.toptenz.share;

import android.content.Context;
import android.text.TextUtils;

import com.veltevia.toptenz.R;
import com.veltevia.toptenz.logic.manager.AppManager;
import com.veltevia.toptenz.net.HttpDataListener;
import com.veltevia.toptenz.net.basic.Response;
import com.veltevia.toptenz.share.bean.DefaultStyle;
import com.veltevia.toptenz.share.bean.ShareAppBean;
import com.veltevia.toptenz.share.bean.ShareContentBean;
import com.veltevia.toptenz.share.net.AppSettingMsg;
import com.veltevia.toptenz.share.net.MsgActionId;
import com.veltevia.toptenz.share.util.ShareFileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingDispatcher implements HttpDataListener {

	public static final int SDK_SERVICE_VERSION = 2;

	private Context mContext;

	/**
	 * Shared instance, created lazily by getInstance; the public constructor can still make
	 * separate instances.
	 */
	private static SettingDispatcher sSettingDispatcher;

	private ArrayList<ShareAppBean> mShareAppBeans;

	private DefaultStyle mShareStyleBean;

	private ShareContentBean mShareContentBean;

	private String mJson;

	private static final String FILE_NAME = "json.txt";
	
	/**
	 * Set by the version checks: true means init reads the bundled raw resource, false means it
	 * reads the cached file.
	 */
	private boolean mIsReadRawFile;
	

	public SettingDispatcher(Context context) {
		mContext = context;
	}

	/**
	 * The Context from the first call is kept; the arguments of later calls are ignored.
	 */
	public static SettingDispatcher getInstance(Context context) {
		if (sSettingDispatcher == null) {
			sSettingDispatcher = new SettingDispatcher(context);
		}
		return sSettingDispatcher;
	}
	/**
	 * Must run before any parse, because getJsonToInfo writes into the style and content beans
	 * created here; without them parsing throws inside its try and returns false.
	 */
	public void init() {
		if (mShareContentBean == null) {
			mShareContentBean = new ShareContentBean();
		}
		if (mShareStyleBean == null) {
			mShareStyleBean = new DefaultStyle();
		}
		
		// 获取原生配置文件的版本
		AppSettingMsg.setNowVersion(checkNativeVersion());
		//若检查后需使用原生raw文件，直接读取并解析
		if(mIsReadRawFile){
			// The raw string is parsed here and again by the unconditional getJsonToInfo below.
			// Only the second result decides whether the fallback runs.
			mJson = ShareFileUtil.readRawFileData(mContext, R.raw.json);
	        getJsonToInfo(mJson);
		}else{
			mJson = ShareFileUtil.readFileData(mContext, FILE_NAME);
		}
        // 解析json,给对象 赋值
        if (!getJsonToInfo(mJson)) {
        	//原生raw文件解析
    		String widgetJson = ShareFileUtil.readRawFileData(mContext, R.raw.json);
			// If the chosen source fails to parse, for example when the file read gives a string
			// starting with "error", the raw resource is parsed instead. Its result is not
			// checked.
			getJsonToInfo(widgetJson);
		}
		// 向云端请求更新的配置, the answer arrives in onResult
		AppManager.getInstance().send(MsgActionId.VIEW_ID_SHARE, this, MsgActionId.GET_SHARE_SETTING);
	}

	/**
	 * Any failure reading or parsing the raw resource forces raw mode and yields -1. init sends
	 * the returned version with its request for a newer configuration.
	 */
	private int checkNativeVersion() {
		String widgetJson;
		try {
			widgetJson = ShareFileUtil.readRawFileData(mContext, R.raw.json);
			JSONObject rawJson=new JSONObject(widgetJson);
			return checkWidgetVersion(rawJson);
		} catch (Exception e) {
			e.printStackTrace();
			mIsReadRawFile=true;
			return -1;
		}
	}

	/**
	 * Case trace: an empty cache selects raw. If the cache's first "lang" id differs from the
	 * system id, it selects raw and returns 0. Otherwise the cache wins on an equal or higher
	 * version: raw 3 and cache 5 gives cache, raw 5 and cache 3 gives raw. A non-numeric version or
	 * a missing "lang" array lands in the catch and selects raw.
	 */
	private int checkWidgetVersion(JSONObject rawJson) {
		try {
			int nativeVer=Integer.valueOf(rawJson.optString("share_version"));
			String widgetJson=ShareFileUtil.readFileData(mContext, FILE_NAME);
			if(TextUtils.isEmpty(widgetJson)){
				 mIsReadRawFile=true;
				 return nativeVer;
			}else{
				JSONObject widgetRawJson=new JSONObject(widgetJson);
				JSONArray langArrayNative=widgetRawJson.getJSONArray("lang");
				int nativeLanuage=Integer.valueOf(langArrayNative.getJSONObject(0).optString("id"));
				int systemLanuage=LanguageKeyFieId.getSystemLanguage(mContext);
				//如果语言不同 则直接返回
				if(nativeLanuage!=systemLanuage){
					mIsReadRawFile=true;
					return 0;
				}
				int widgetVer=Integer.valueOf(widgetRawJson.optString("share_version"));
				if(widgetVer>=nativeVer){
					mIsReadRawFile=false;
					return widgetVer;
				}else{
					mIsReadRawFile=true;
					return nativeVer;

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			 mIsReadRawFile=true;
			 return -1;
		}
		
	}
	/**
	 * Returns true only if every required key parsed. A null argument throws, because startsWith
	 * runs outside any try.
	 */
	public boolean getJsonToInfo(String json) {
        if (json.startsWith("error")) {      //错误
            return false;
        }
		if (mShareAppBeans == null) {
			mShareAppBeans = new ArrayList<ShareAppBean>();
		} else {
			// The list is emptied before parsing, so a failed parse can leave it partly filled.
			// The style and content beans are updated in place and can end up holding a mix of old
			// and new values.
			mShareAppBeans.clear();
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		try {
			// 第一级数据 分享 包名 id 和 appkey
			JSONArray json_ShareApp = jsonObject.getJSONArray("share_app");
			for (int i = 0; i < json_ShareApp.length(); i++) {
				ShareAppBean shareAppBean = new ShareAppBean();
				JSONObject json_shareApp_object = json_ShareApp.getJSONObject(i);
				// optString turns missing keys into empty strings instead of failing. Only the
				// getJSONArray and getJSONObject calls below make the parse fail.
				shareAppBean.setId(json_shareApp_object.optString("id"));
				shareAppBean.setName(json_shareApp_object.optString("name"));
				shareAppBean.setEnable(json_shareApp_object.optString("enable"));
				shareAppBean.setSortid(json_shareApp_object.optString("sortid"));
				shareAppBean.setAppKey(json_shareApp_object.optString("appkey"));
				shareAppBean.setAppSecret(json_shareApp_object.optString("appsecret"));
				mShareAppBeans.add(shareAppBean);
			}
			// 第二级数据 分享样式
			JSONObject json_DefaultStyle = jsonObject.getJSONObject("share_bean");
			mShareStyleBean.setStyle(json_DefaultStyle.optString("share_style"));
			mShareStyleBean.setIsIconAnimation(json_DefaultStyle.optString("share_style_animation"));
			mShareStyleBean.setAlphaBackground(json_DefaultStyle.optString("share_style_alpha"));
			mShareStyleBean.setColorBackGround(json_DefaultStyle.optString("share_style_color"));
			mShareContentBean.setScreenshotStyle(jsonObject.optString("share_screenshot_style"));

			// 第三级数据 内容
			JSONArray json_ShareContent = jsonObject.getJSONArray("lang");
			JSONObject json_ShareContent_object = null;
			//多种语言时按系统语言选择，找不到则取第一个
			if (json_ShareContent.length() != 1) {
				for (int i = 0; i < json_ShareContent.length(); i++) {
					if (LanguageKeyFieId.getSystemLanguage(mContext) == Integer.valueOf(json_ShareContent.getJSONObject(i)
							.optString("id"))) {
						json_ShareContent_object = json_ShareContent.getJSONObject(i);
						break;
					}
				}
				if (json_ShareContent_object == null) {
					json_ShareContent_object = json_ShareContent.getJSONObject(0);
				}
			} else {
				json_ShareContent_object = json_ShareContent.getJSONObject(0);
			}
			String sharaShortChain = jsonObject.optString("share_short_chain");
			// The short chain is appended directly with no separator: text "abc" with chain "xyz"
			// gives "abcxyz".
			if (TextUtils.isEmpty(sharaShortChain)) {
				mShareContentBean.setContent(json_ShareContent_object.optString("share_text_content"));
			} else {
				mShareContentBean.setContent(json_ShareContent_object.optString("share_text_content")
						+ jsonObject.optString("share_short_chain"));
			}
			mShareContentBean.setTitle(json_ShareContent_object.optString("share_menu_title"));
			mShareContentBean.setScreenshotName(json_ShareContent_object.optString("share_screenshot_name"));
			mShareContentBean.setScreenshotContent(json_ShareContent_object.optString("share_screenshot_content"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 根据ID 寻找分享信息对象
	 */
	public ShareAppBean getShareAppBeanById(int id) {
		// Returns null when no id matches. It throws if called before any parse has created the
		// list.
		ShareAppBean shareAppBean = null;
		for (ShareAppBean bean : mShareAppBeans) {
			if (bean.getId() == id) {
				shareAppBean = bean;
				break;
			}
		}
		return shareAppBean;
	}

	/**
	 * Returns the field itself, which later parses clear and refill in place.
	 */
	public ArrayList<ShareAppBean> getShareAppBeans() {
		return mShareAppBeans;
	}

	public DefaultStyle getShareStyleBean() {
		return mShareStyleBean;
	}

	public ShareContentBean getShareContentBean() {
		return mShareContentBean;
	}

	/**
	 * A fetched config is stored and parsed; progress is not followed.
	 */
	@Override
	public void onResult(int seqId, int cmdId, Response response) {
		if (response.getResponseCode() == Response.ResponseCode.Succeed && response.getObj() instanceof String) {
			getJsonData((String) response.getObj());
		}
	}

	@Override
	public void onStateChange(int seqId, int resultCode, int state, long currentSize, long totalSize) {
	}


	/**
	 * 取得数据 写入文件后解析
	 */
	private void getJsonData(String str) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// A "state" of "none" means nothing is stored. A missing "state" key throws and is
			// caught, so nothing is written.
			if (jsonObject.getString("state").equals("none")) {
				return;
			} else {
				// 序列化文件
				ShareFileUtil.writeFileData(mContext, FILE_NAME, str);
                if (!getJsonToInfo(str)) {
                    //原生raw文件解析
                    String widgetJson = ShareFileUtil.readRawFileData(mContext, R.raw.json);
                    getJsonToInfo(widgetJson);
                }
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	public void setContent(String text){
		// Before init creates the content bean, this call has no effect.
		if(mShareContentBean!=null){
			mShareContentBean.setContent(text);
		}
	}

}
