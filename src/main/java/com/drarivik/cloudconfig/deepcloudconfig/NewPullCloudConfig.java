/*
 * Keeps a device-side configuration file in sync with a remote server and runs each sync on its
 * own worker thread. Callers enter through getConfig or getPushConfig, which apply validation and
 * time limits and then start a thread that runs this object. The thread may first fetch the latest
 * version, then decides through isNeedUpdate whether to download data. A download happens when the
 * version is newer or the request parameters changed; otherwise the stored file is reloaded. The
 * resulting JSON is handed to NewCloudConfig and announced by broadcast. Timestamps, the last
 * applied version and a hash of the parameters persist in CommonConfig between runs.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.cloudconfig.callback.InnerCallBackHelper;
import com.drarivik.cloudconfig.common.CommonConfig;
import com.drarivik.cloudconfig.init.CloudConfigEnv;
import com.drarivik.cloudconfig.util.CloudLog;
import com.drarivik.cloudconfig.util.FileUtil;
import com.drarivik.cloudconfig.util.NetUtil;
import com.drarivik.cloudconfig.util.UtilsHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPullCloudConfig implements Runnable {
	/**
	 * Preference key holding the last version whose data was saved; it is written only after a
	 * successful download and compared against in isNewVersion.
	 */
	private final String LOCAL_VERSION = "local_version_new";//存在commonpreference中，表示本地的云版本
	
	// 云版本和数据相关
    public static final int PUSH_VERSION_IS_ERROR = 0;
    public static final int PUSH_VERSION_IS_RIGHT = 1;
    /**请求数据*/
    public static final int REQUEST_DATA = 2;
    /**请求版本*/
    public static final int REQUEST_VER = 1;
	
	private boolean mIsInit;                 // 是否已初始化
	/**
	 * Guards against starting a second worker thread; set by the starter and cleared at the end of
	 * run.
	 */
	private volatile boolean mIsRunning; // 是否在运行
	/**
	 * True makes run fetch the version from the server first; false means a pushed version is
	 * already in mVersion.
	 */
	private boolean isNeedVersion; // 是否是请求新版本
	private static final String JSON_FILE_NAME = "cloudmsgadv_new.json";
	/**
	 * Written by the calling thread in getConfig(String) or by run, and read by the worker, hence
	 * volatile.
	 */
	private volatile String mVersion; // 最新版本
	/**
	 * Set as a side effect of isNewVersion when a version is newer than the stored one, then
	 * persisted only on a successful download.
	 */
	private String mCloudVersion;	//请求回来的版本存储到本地的版本。用于性能统计,本地版本号
	private static final String LAST_REQUEST_VERSION_TIME = "last_request_version_time_new";
	private static final String LAST_UPDATE_TIME = "last_update_time_new";
	private long mLastRequestTime;//最后请求当页数据时间
	private long mLastRequestVersionTime;
	
	/**
	 * Built by isNeedUpdate and read right after it by updateConfig, so it must be rebuilt before
	 * every data request.
	 */
	private StringBuffer url;
	
	private static final int DEFAULT_TIME_OUT = 2 * 1000; // 网络请求超时设置
	private static final int DEFAULT_CACHE_TIME = 6;// 6H
	private static final int VERSION_REQUEST_INTERVAL_TIME = 2; // 版本请求时间间隔(小时)
	private static final String LOCAL_PARAMS = "local_params_new"; // 数据参数
	private static final String VERSION_FORMAT = "yyyyMMdd";
	/**
	 * Two eight-digit and six-digit groups joined by a dot give 8 + 1 + 6 = 15 characters.
	 */
	private static final int VERSION_LENGTH = 15; // 版本号格式如 20140101.124234，共15位
	
    public static boolean isHasNetErrorReport =false;
    public static boolean isHasVerErrorReport =false;
    
    public static final int NET_RETY_TIMES =3;
    
	
	private String params; // 更新数据的请求参数
	
	
	
	private SimpleDateFormat mSdf;
	private Context mContext;
	
	private static NewPullCloudConfig mInstance;
	
	public static final String MAGIC_KEY = "magic_report_new";
	public static final String MAGIC_LOCAL_SUCCESS = "magic_local_success_new";
	public static final String MAGIC_LOCAL_FAILED = "magic_local_failed_new";
	public static final String MAGIC_SERVER_REQUEST = "magic_server_request_new";
	public static final String MAGIC_SERVER_SUCCESS = "magic_server_success_new";
	public static final String MAGIC_SERVER_FAILED = "magic_server_failed_new";
	
	
	private String version_url_front = System.getProperty("cloudconfig.server", "https://config.example") + "/api/";
	private String config_url = System.getProperty("cloudconfig.server", "https://config.example") + "/api/magic/notify";//更新本地数据url
	private String version_url_behide = "/getversions";
	/**
	 * Holds only the path suffix until init runs in the back process and prefixes it with host and
	 * product.
	 */
	private String version_url = version_url_behide;//从后台请求版本的url
	
	private NewPullCloudConfig(){
		mSdf = new SimpleDateFormat(VERSION_FORMAT);
	}

	/**
	 * Creates the single shared instance lazily, locking only when it has not yet been created.
	 */
	public static NewPullCloudConfig getInstance(){
		if(mInstance == null){
			synchronized (NewPullCloudConfig.class) {
				if(mInstance == null){
					mInstance = new NewPullCloudConfig();
				}
			}
		}
		return mInstance;
	}
	
	
	@Override
	public void run() {
		if(!CloudConfigEnv.IsNetworkAvailable(mContext)){//无网络
			JSONObject contentObj = FileUtil.loadJsonFromFile(getPath());
			NewCloudConfig.getInstance().updataLocalConfig(contentObj);
			notifiUIProcessUpdataData();
			notifiUpdataOver();
			mIsRunning = false;
			return;
		}
		
		// The request time is recorded whether or not the reply is usable, so a failing version
		// server still respects the two-hour limit in getConfig(false).
		if(isNeedVersion){	//先去请求版本，然后去请求数据
			isHasVerErrorReport =false;
			String versionJson = NetUtil.doGetString(version_url, DEFAULT_TIME_OUT, NET_RETY_TIMES, REQUEST_VER, true);
			
			CloudLog.d("请求的版本号json ="+versionJson);
			mLastRequestVersionTime = System.currentTimeMillis();
			CommonConfig.getInstanse().putLong(LAST_REQUEST_VERSION_TIME, System.currentTimeMillis());
			if (!TextUtils.isEmpty(versionJson)) {
				try {
					JSONObject json = new JSONObject(versionJson); 
					JSONObject obj = json.optJSONObject("data"); // 具体业务
					if(obj != null){
						// A missing key leaves an empty version, which isNeedUpdate treats as a
						// reason to download.
						mVersion = obj.optString("business_config", "");
					}else{
						isHasVerErrorReport = true;
                       
					}
					
				} catch (JSONException e) {
					isHasVerErrorReport =true;
                    
				}
				
			} else {
				isHasVerErrorReport = true;
                           
			}
		}
		// mVersion may still hold a version from an earlier run if this fetch failed, and
		// updateConfig then decides based on it.
		updateConfig(mVersion);
		mIsRunning = false;
	}
	
	/**
	 * 请求更新数据
	 * 
	 * @param version
	 */
	private void updateConfig(String version) {
		
		boolean isNeedUpdate = isNeedUpdate(version);//判断是否是新版本
		if(!isNeedUpdate){
			if(!isHasNetErrorReport&&!isHasVerErrorReport){
		    InnerCallBackHelper.reportInfoc(getCloudVersion(), 3,"",1);
			}
			if(isHasNetErrorReport){
				InnerCallBackHelper.reportInfoc(getCloudVersion(),4, "1",1);
			    isHasNetErrorReport=false;
			}
			if(isHasVerErrorReport){
				InnerCallBackHelper.reportInfoc(getCloudVersion(),4,"2",1);
			    isHasVerErrorReport =false;
			}
		}
		boolean isFailed = false;
		if(isNeedUpdate){//新版本需要更新
			// Cleared before the request so that only a flag set again during this request leads
			// to the network report below.
			isHasNetErrorReport =false;
			CloudLog.d("请求数据url："+url.toString());
			String content = NetUtil.doGetString(url.toString(), DEFAULT_TIME_OUT, NET_RETY_TIMES, REQUEST_DATA, true);
			if(!isNeedVersion){
				InnerCallBackHelper.reportInfoc(getCloudVersion(), 5,"1",1);
			}
			if(!TextUtils.isEmpty(content)){
				try {
					JSONObject contentObj = new JSONObject(content);
					int errNo = contentObj.optInt("error", -1);
					// Only a reply whose error field is 0 is accepted; a missing field defaults to
					// -1 and counts as failure.
					if(errNo == 0){
						boolean isSuccess = FileUtil.saveJson2File(contentObj, getPath());
						if(isSuccess){
							if (CloudConfigEnv.isNeedServiceData()) {
								CloudLog.d("新 刷线上 数据---");
								NewCloudConfig.getInstance().updataLocalConfig(contentObj);
							}
							InnerCallBackHelper.reportInfoc(getCloudVersion(), 3,"",1);
							if(CloudConfigEnv.isNeedUIData()){
								notifiUIProcessUpdataData();
							}
							notifiUpdataOver();
							// 保存云版本
							if (!TextUtils.isEmpty(mCloudVersion)) {
								// The version is persisted only after the file is written, so a
								// failed download leaves the old version stored and the same
								// version is retried later.
								saveLocalVersion(mCloudVersion);
							}
							
							// Recorded only on success, so after a failure the six-hour data limit
							// in getConfig(false) does not block a retry.
							mLastRequestTime = System.currentTimeMillis();
							CommonConfig.getInstanse().putLong(LAST_UPDATE_TIME, System.currentTimeMillis());
						}else{
							isFailed = true;
						}
					}else{
						isFailed = true;
					}
				} catch (Exception e) {
					isFailed = true;
				}
				
			}else{
				CloudLog.d("新 刷本地数据");
				// An empty reply falls back to the stored file so listeners still get data, but
				// the run still counts as failed.
				JSONObject contentObj = FileUtil.loadJsonFromFile(getPath());
				NewCloudConfig.getInstance().updataLocalConfig(contentObj);
				notifiUIProcessUpdataData();
				notifiUpdataOver();
				isFailed = true;
			}
	
		}else{
			CloudLog.d("新 刷本地数据");
			JSONObject contentObj = FileUtil.loadJsonFromFile(getPath());
			NewCloudConfig.getInstance().updataLocalConfig(contentObj);
			notifiUIProcessUpdataData();
			notifiUpdataOver();
		}
		
		if(isNeedUpdate){
			// A network failure is reported in place of the generic failure report, never both.
			if(isHasNetErrorReport){
				InnerCallBackHelper.reportInfoc(getCloudVersion(), 4,"1", 1);
				isHasNetErrorReport=false;
			}else{
		         if(isFailed){
			     InnerCallBackHelper.reportInfoc(getCloudVersion(), 4,"3", 1);
		         }
			}
			// The parameters count as unchanged only once their data is stored.
			if(isFailed){
				CommonConfig.getInstanse().putString(LOCAL_PARAMS, "");
			}
			
		}
		
		
	}
	
	
	
	/**
	 * Both broadcasts are sent only when NewCloudConfig reports the new mode, and setPackage keeps
	 * them inside the app's own package.
	 */
	private void notifiUpdataOver() {
		if (NewCloudConfig.getInstance().isNewCloud()) {
			CloudLog.d("发起了通知notifiUpdataOver");
			String pkgName = UtilsHelper.getPkgName(mContext);
			Intent i = new Intent();
			i.setPackage(pkgName);
			i.setAction("com.ixvotec.activesdk.cloud_cfg.update");
			mContext.sendBroadcast(i);
		}
	}
	
	private void notifiUIProcessUpdataData() {
		if(NewCloudConfig.getInstance().isNewCloud()){
			Intent i = new Intent();
			String pkgName = UtilsHelper.getPkgName(mContext);
			i.setPackage(pkgName);
			i.setAction("com.drarivik.krcmd.deepcloudconfig.CloudDataChangeReceiver.datachange");
			mContext.sendBroadcast(i);
			
		}
	}
	
	
	
	/**
	 * 通过请求的参数， 和本地的参数、版本判断是否需要更新线上数据
	 * 1，判断该版本和本地版本，看是否是新版本，需不需要更新业务数据
	 * 2，判断请求的参数MD5值是否与本地MD5一致 如果不一致 需要更新数据
	 * @return    true 需要更新数据  false 不需要更新数据
	 */
	private boolean isNeedUpdate(String version){
		boolean res = true;
		params = getParams();
		url = new StringBuffer();
		url.append(config_url).append(params);
		
		String md5 = UtilsHelper.getStringMd5(params);
		String md5Local = CommonConfig.getInstanse().getString(LOCAL_PARAMS, "");
		if(!TextUtils.isEmpty(version) && !isNewVersion(version)){ //不是新版本
			//参数变化时存入本次请求的参数，并需要更新数据
			if(!md5.equalsIgnoreCase(md5Local)){
				CommonConfig.getInstanse().putString(LOCAL_PARAMS, md5);
			}else{
				res = false;
			}
		}else{
			//存入本次请求的参数版本
			CommonConfig.getInstanse().putString(LOCAL_PARAMS, md5);
		}
		
		return res;
	}

	/**
	 * An empty version counts as new. With no stored version the first one is accepted; otherwise
	 * it must compare strictly greater, so an equal version is not new.
	 */
	private boolean isNewVersion(String version) {
		boolean res = true;
		if (!TextUtils.isEmpty(version)) {
			String lastVersion = CommonConfig.getInstanse().getString(LOCAL_VERSION, "");
			if (TextUtils.isEmpty(lastVersion)) { // 首次安装标识该云版本号
				mCloudVersion = version;
			} else {
				if (compare(version, lastVersion) > 0) { // 新版本
					mCloudVersion = version;
				} else {
					res = false;
				}
			}
		}
		return res;
	}
	/**
	 * 保存本地云版本号
	 * */
	private void saveLocalVersion(String cloudversion) {
		if (!TextUtils.isEmpty(cloudversion)) {
			CommonConfig.getInstanse().putString(LOCAL_VERSION, cloudversion);
		}
	}
	

	
	/**
	 * Throws when no product is configured. Only the back process builds the version URL and marks
	 * the instance initialised, so in any other process getConfig calls return early.
	 */
	public void init(boolean isCallBackProcess, boolean isBackProcess){
	    if(TextUtils.isEmpty(CloudConfigEnv.getProduct())){
	    	throw new IllegalAccessError("PullCloudConfig init error, the prodect is empty, please check...");
	    }
	    mContext = CloudConfigEnv.getApplicationContext();
	    // Until a pull replaces it, a new process uses the config the last pull stored.
	    NewCloudConfig.getInstance().startFrom(FileUtil.loadJsonFromFile(getPath()));
	    if(isBackProcess){
	    	version_url = version_url_front + CloudConfigEnv.getProduct() + version_url_behide + "?v=" + parseParams(InnerCallBackHelper.getApkVersion());
		    mIsInit = true;
	    }
	}
	
	/**
	 *
	 * 获取新云控数据-服务进程使用
	 * @param version
	 */
	public synchronized void getConfig(String version){
		CloudLog.d("新魔方请求了 getConfig--- "+version);
		if(TextUtils.isEmpty(version)){
			getConfig(true);
		}else{
			if(isFormatVersion(version)){
				mVersion = version;
				isNeedVersion = false;
				if(mIsInit && !mIsRunning){
					mIsRunning = true;
					new Thread(this).start();
				}
			}
		}
	}
	
	/**
	 * 验证版本格式
	 * @param version
	 * @return
	 */
	private boolean isFormatVersion(String version){
		boolean res = false;
		if(!TextUtils.isEmpty(version) && version.length() == VERSION_LENGTH){ 
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.HHmmss");
			try {
				 Date verDate = sdf.parse(version);
				 String destStr =  sdf.format(verDate);
				 res = version.equals(destStr);
			} catch (Exception e) {
				
			}
		}
		return res;
		
	}
	
	/**
	 * 通知写入本地版本为推送来的版本，在合适的
	 * 时候，推送云控数据来触发拉取详细云控数据
	 * 
	 * @param version
	 *            格式：20140107.112233
	 *            return  1 请求更新   0  版本错误
	 */
	public synchronized int getPushConfig(String version){
		int res = PUSH_VERSION_IS_ERROR;
		if (TextUtils.isEmpty(version)){
			res = PUSH_VERSION_IS_ERROR;
		}else{
			
			res = isRightVersion(version);
			if (PUSH_VERSION_IS_RIGHT ==res) { //要真正更新才会返回请求更新
				// 请求后台
				getConfig(version);
			}
		}
		return res;
		
	}
	
	
	/**
	 * 来自push的版本号，版本号限制最多请求3天的版本
	 * @param version
	 * @return
	 */
	private int isRightVersion(String version){
		int res = PUSH_VERSION_IS_ERROR;
		
		String[] vers = version.split("\\.");
		if(vers != null && vers.length == 2){
			try {
				Date pushVerDate = mSdf.parse(vers[0]);
				String customStr = mSdf.format(new Date());
				Date customDate = mSdf.parse(customStr);
				
				if((pushVerDate.getTime() - customDate.getTime()) < 3L * 24 * 3600 * 1000)
				       res = PUSH_VERSION_IS_RIGHT;
				
				
			} catch (Exception e) {
				
			}
			 
		}
		return res;
		
	}
	
	
	
	/**
	 * 请求配置信息
	 * @param isForce 是否强制请求
	 */
	public void  getConfig(boolean isForce ){
		Log.d("cfgdbg", "请求方式 ---- "+isForce);
		// Set before the init check, so even a rejected call leaves the next run in
		// version-fetching mode.
		isNeedVersion = true;
		if(!mIsInit){
			Log.d("cfgdbg", "cloud没有初始化");
			return;
		}
		
		if(!mIsRunning){ //进入更新，第一件事情就是先根据行业标准，去请求版本号
			if(!isForce){
			//先判断2小时请求版本限制
				 //进程内缓存没有，从文件里面找
				if(mLastRequestVersionTime == 0){	
					mLastRequestVersionTime = CommonConfig.getInstanse().getLong(LAST_REQUEST_VERSION_TIME, 0);
				}
				// A non-forced call goes on only if at least two hours have passed since the last
				// version request and six hours since the last successful data update.
				if(System.currentTimeMillis() - mLastRequestVersionTime<VERSION_REQUEST_INTERVAL_TIME * 1000 * 3600){
					Log.d("cfgdbg", "cloud6小时限制");
					return;
				}
				
				//上面是请求版本的限制判断，下面是业务数据的限制判断
				
					if(mLastRequestTime == 0){	
						mLastRequestTime = CommonConfig.getInstanse().getLong(LAST_UPDATE_TIME, 0);
					}
					//现在的时间减去上次请求时间
					if(System.currentTimeMillis()  - mLastRequestTime < DEFAULT_CACHE_TIME * 3600 * 1000){
						Log.d("cfgdbg", "cloud数据6小时限制");
					    return;
					}
				}
			
			
			//处理完限制后可以请求了 改变可状态 +打开子线程去请求
			mIsRunning =true;
			new Thread(this).start();
		}
	}
	
	/**
	 * 获得请求参数
	 * @return
	 */
	private String getParams(){
		StringBuffer sb = new StringBuffer();
		String lan_country = InnerCallBackHelper.getLanParams();
		Log.d("cfgdbg", "得到的语言："+lan_country);
		if (TextUtils.isEmpty(lan_country)) {
			lan_country = UtilsHelper.getLanguage(mContext) + "_"
					+ UtilsHelper.getCountry(mContext);
		}
		Log.d("cfgdbg", "云自己活得的语言："+lan_country);
		sb.append("?lan=" + parseParams(lan_country));
		sb.append("&apkversion=" + parseParams(InnerCallBackHelper.getApkVersion()));
		String chaid = InnerCallBackHelper.getChannelId();
		if (TextUtils.isEmpty(chaid)) {
			chaid = CloudConfigEnv.getChannelID();
		}
		sb.append("&channelid=" + parseParams(chaid));
		sb.append("&osversion=" + parseParams(Build.VERSION.RELEASE));
		sb.append("&mcc=" + parseParams(UtilsHelper.getMCCExtra(mContext)));
		String model = Build.MODEL;
		if (!TextUtils.isEmpty(model)) {
			sb.append("&device=");
			sb.append(model.replaceAll(" ", "_"));
		} else {
			sb.append("&device=" + "null");
		}
		sb.append("&resolution=" + parseParams(UtilsHelper.getDisplay(mContext)));
		sb.append("&mem_size="
				+ UtilsHelper.toMegabytes(UtilsHelper.getTotalMemory(mContext)));

		String pkgName = InnerCallBackHelper.getPkgName();
		if (TextUtils.isEmpty(pkgName)) {
			pkgName = UtilsHelper.getPkgName(mContext);
		}
		sb.append("&pkg=" + parseParams(pkgName));
		sb.append("&version=1");
		sb.append("&aid=" + parseParams(UtilsHelper.getAndroidId(mContext)));
		sb.append("&branch=" + parseParams(UtilsHelper.getBranch()));
		sb.append("&mnc=" + parseParams(UtilsHelper.getMNC(mContext)));
		sb.append("&gaid=" + parseParams(InnerCallBackHelper.getGaid()));
		// Wi-Fi is sent as 1 and any other connection as 2.
		int netType = CloudConfigEnv.IsWifiNetworkAvailable(CloudConfigEnv.getApplicationContext()) ? 1 : 2;
		sb.append("&net=" + netType);
		sb.append("&dpi=" + parseParams(UtilsHelper.getScreenDensity(mContext)));
		sb.append("&hunter_v=" + parseParams(InnerCallBackHelper.getPicksVersion()));
		sb.append("&append=" + parseParams(InnerCallBackHelper.getImei()));
		return sb.toString().replaceAll(" ", "");
	}
	
	private String parseParams(String param){
		if(TextUtils.isEmpty(param)){
			return null;
		}
		return param.replaceAll(" ", "_");
	}
	
	/**
	 * The file lives in the app's private directory, so the download, the offline path and the
	 * fallbacks all share one copy.
	 */
	private String getPath(){
		File path = mContext.getApplicationContext().getDir("deep_cloud_config", Context.MODE_PRIVATE);
		return path.getAbsolutePath()+ File.separator + JSON_FILE_NAME;
	}
	
	
	/**
	 * 
	 * ver1 < ver2 ,return -1
	 * ver1 = ver2 ,return 0
	 * ver1 > ver2, return 1
	 * @param ver1
	 * @param ver2
	 * @return
	 */
	private int compare(String ver1, String ver2){
		int res = 0;
		if(ver1 != null || ver2 != null){
			if(ver1 == null){
				res = -1;
			}else if(ver2 == null){
				res = 1;
			}else{
				String[] subVers1 = ver1.split("\\.");
				String[] subVers2 = ver2.split("\\.");
				if(subVers1 != null || subVers2 != null){
					if(subVers1 == null){
						res = -1;
					}else if(subVers2 == null){
						res = 1;
					}else{
						
						for(int i = 0; i < subVers1.length && i < subVers2.length ; i ++){
							try {
								// 解析失败时：ver1 段非法返回 -1，ver2 段非法返回 1
								res = -1;
								long iSubVer1 = Long.parseLong(subVers1[i]);
								res = 1;
								long iSubVer2 = Long.parseLong(subVers2[i]);
								if(iSubVer1 > iSubVer2){
									res = 1;
									return res;
								}else if(iSubVer1 < iSubVer2){
									res = -1;
									return res;
								}
							} catch (NumberFormatException e) {
								return res;
							}
							
						}
						
						res = subVers1.length - subVers2.length;
					}
				}
			}
		}
		return res;
	}
	
	/**
	 * Falls back to the persisted version when none was set in this process, returning an empty
	 * string if nothing was ever saved.
	 */
	public String getCloudVersion(){
		if(TextUtils.isEmpty(mCloudVersion)){
			mCloudVersion = CommonConfig.getInstanse().getString(LOCAL_VERSION, "");
		}
		return mCloudVersion;
	}
}
