/*
 * Builds the request for the share configuration. getUrl delegates to buildUrl, which joins four
 * values into one query string: the app id from CpInfoManager, the version last stored by the
 * static setNowVersion, the system language and SettingDispatcher's service version. handleData returns
 * the response text unchanged. The version is static and starts at 0, so setNowVersion must run
 * before getUrl for the request to carry a real version.
 */
package com.veltevia.toptenz.share.net;

import com.veltevia.toptenz.appmsg.AppMsg;
import com.veltevia.toptenz.share.LanguageKeyFieId;
import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.cpinfo.CpInfoManager;
import com.veltevia.toptenz.share.platform.CmShareManager;

import java.util.HashMap;

/**
 * 分享配置请求消息类
 * 
 * @ClassName: AppSettingMsg
 */
public class AppSettingMsg extends AppMsg {

    /**
     * 云端请求 share 类型的配置的 url
     */
    public static final String GET_SHARE_SETTING_URL = System.getProperty("share.server", "http://rank.example") + "/share/conf/getShareJson.php";

    /** HTTP请求参数key, app_id */
    public static final String HTTP_URL_KEY_APP_ID = "appid";

    /** HTTP请求参数key, 分享配置版本 */
    public static final String HTTP_URL_KEY_SHARE_VERSION = "share_version";

    /** HTTP请求参数key, language, 语言版本 */
    public static final String HTTP_URL_KEY_LANGUAG = "share_language";

    /** HTTP请求参数key, SDK 服务版本 */
    public static final String HTTP_URL_KEY_SDK_VERSION = "share_sdk_service_version";

    /**
     * Shared by every instance; written only by setNowVersion and read only by buildUrl.
     */
    private static int sVersion;

	public AppSettingMsg(int viewId, int actionId,
			HashMap<String, Object> sendData) {
		super(viewId, actionId, sendData);
	}

	@Override
	public Object handleData(String data) {
		// The raw body is handed back as-is, so any parsing is left to whoever receives it.
		return data;
	}

	public static void setNowVersion(int version){
	    sVersion = version;
	}
	
    /**
     * 生成url
     *
     * @return
     */
    public String buildUrl() {
        
        String appid = CpInfoManager.getInstance().getAppID();
        // Starts empty so that if reading the language throws, the request is still built, with an
        // empty share_language value.
        String language = "";
        try {
            // Appending "" turns whatever getSystemLanguage returns into a string.
            language = LanguageKeyFieId.getSystemLanguage(CmShareManager.getInstance().getApplicationContext())+"";
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuffer buffer = new StringBuffer();
        // Example: app id "42", version 3 and language "en" give the base URL followed by
        // ?appid=42&share_version=3&share_language=en&share_sdk_service_version=2, with each value
        // appended exactly as it is.
        buffer.append(GET_SHARE_SETTING_URL).append("?").append(HTTP_URL_KEY_APP_ID + "=" + appid).append("&")
                  .append(HTTP_URL_KEY_SHARE_VERSION + "=" + sVersion).append("&")
                  .append(HTTP_URL_KEY_LANGUAG + "=" + language).append("&")
                  .append(HTTP_URL_KEY_SDK_VERSION + "=" + SettingDispatcher.SDK_SERVICE_VERSION);
        
        return buffer.toString();
    }

    @Override
    public String getUrl() {
        return buildUrl();
    }
}
