/*
 * Downloads a version file and, when it signals a newer config, the config list; it writes that
 * config to rcmd/quickconfig.json and passes it to QuickConfigMgr, and otherwise QuickConfigMgr
 * reloads the file already on disk. The host pair is chosen once from the locale, with zh-CN
 * getting its own pair, and each GET gets up to five attempts. The last applied version is kept as
 * a long in the datacenter preferences. Work runs on a new thread per update call, and
 * isNeedUpdate must run before saveLocalVersion because it sets mCloudVersion.
 */
package com.welriza.recommend.quickconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : update ads cloud config from server.
 *
 */
public class QuickConfigUpdater implements Runnable {

    private static final String TAG = "QuickConfigUpdater";
    /**
     * Passed as retryTime to doGetString, which allows this many connection attempts per URL.
     */
    private static final int NET_RETY_TIMES = 5;
    private static QuickConfigUpdater mInstacne;
    private String version_url;
    private String config_url;
    // 2s
    public static final int DEFAULT_TIME_OUT = 2000;
    private Context mContext;
    private final String LOCAL_VERSION = "local_version";
    private final String DATA_CENTER = "datacenter";

    private SharedPreferences sp;
    /***
     * 国内地址
     */
    private String mVerUrl_cn = System.getProperty("quickconfig.server", "http://cn.config-server.example") + "/data/config_cbk_version.json";
    /***
     * 国际地址
     */
    private String mVerUrl = System.getProperty("quickconfig.server", "http://config-server.example") + "/data/config_cbk_version.json";

    /***
     * 国内config地址
     */
    private String mConfigUrl_cn = System.getProperty("quickconfig.server", "http://cn.config-server.example") + "/data/config_cbk_list.json";
    /***
     * 国际config地址
     */
    private String mConfigUrl = System.getProperty("quickconfig.server", "http://config-server.example") + "/data/config_cbk_list.json";

    /**
     * Scene names and key names looked up through QuickConfigMgr; SWITCH_SCENE with EXITADS drives
     * getExitAdsSwitch.
     */
    public static class CloudKey {
        /**
         * 开关场景
         */
        public static final String SWITCH_SCENE = "ads";
        /***
         * 是否开启退出广告
         */
        public static final String EXITADS = "exitads";

        /***
         * 是否开启启动云控
         */
        public static final String STARTADS = "startads";

        /***
         * 通用场景
         */
        public static final String ADS_SCENE = "scene";

        /***
         * 结果页广告场景
         */
        public static final String RESULT_SCENE = "resultads";

        /***
         * 是否开启结果页picks广告
         */
        public static final String RESULT_PICKS_ADS = "picksad";

        /***
         * 是否开启结果页fb广告
         */
        public static final String RESULT_FB_ADS = "facebookad";

        /***
         * 是否开启结果页gdt广告
         */
        public static final String RESULT_GDT_ADS = "gdtbanner";

        /***
         * 是否开启结果页inmob广告
         */
        public static final String RESULT_INMOB_ADS = "inmob";

        //广告展示百分比
        public static final String RESULT_BANNER_SHOW_RATE = "banner_rate";

        //是否过滤BANNER场景
        public static final String RESULT_ISAVOIDBANNER = "isavoidbanner";
    }

    /**
     * Double-checked creation; the first caller's context is kept, and a null one makes the
     * constructor throw.
     */
    public static QuickConfigUpdater getInstance(Context context) {
        if (mInstacne == null) {
            synchronized (QuickConfigUpdater.class) {
                if (mInstacne == null)
                    mInstacne = new QuickConfigUpdater(context);
            }
        }
        return mInstacne;
    }

    /**
     * Each call starts a separate thread, so two calls can execute run at the same time.
     */
    public void update() {
        new Thread(this).start();
    }

    private QuickConfigUpdater(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("QuickConfigUpdater:" +
                    "the context is null, please check!!!");
        }
        mContext = context;
        init();
        sp = mContext.getSharedPreferences(DATA_CENTER, Context.MODE_PRIVATE);
    }

    /**
     * Prefers the locale from the resources configuration and falls back to the default locale;
     * only language zh with country CN, compared ignoring case, selects the cn URLs, so zh-TW gets
     * the international ones.
     */
    private void init() {
        Resources rs = mContext.getResources();
        Locale locale = null;
        if (rs != null) {
            Configuration config = rs.getConfiguration();
            if (config != null) {
                locale = config.locale;
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
        } else {
            locale = Locale.getDefault();
        }

        if ("CN".equalsIgnoreCase(locale.getCountry())
                && "zh".equalsIgnoreCase(locale.getLanguage())) {
            version_url = mVerUrl_cn;
            config_url = mConfigUrl_cn;
        } else {
            version_url = mVerUrl;
            config_url = mConfigUrl;
        }
    }

    @Override
    public void run() {
        // Connect and read may each take up to 2000 ms per attempt, so with five attempts an
        // unreachable server can hold this thread for about 20 seconds per URL before null comes
        // back.
        String versionStr = doGetString(version_url, DEFAULT_TIME_OUT, NET_RETY_TIMES);
        // Unless a fetched config is stored, the stored one answers.
        boolean updated = false;
        // A failed version fetch also counts as needing an update, so the config URL is still
        // tried.
        if (isNeedUpdate(versionStr)) {
            String jsonStr = doGetString(config_url, DEFAULT_TIME_OUT, NET_RETY_TIMES);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    if (jsonObj != null) {
                        File f = new File(getPath());
                        boolean result = saveJson2File(jsonObj, f);
                        // Memory and the stored version change only after the file write succeeds,
                        // so a failed write leaves the old file and version in force.
                        if (result) {
                            QuickConfigMgr.getInstance(mContext).updateCacheDate(jsonObj);
                            saveLocalVersion(String.valueOf(mCloudVersion));
                            updated = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!updated) {
            QuickConfigMgr.getInstance(mContext).updateCacheDate(null);
        }
    }

    private String mCloudVersion;

    /**
     * Example: a stored 0 updates whenever the response parses; a stored 5 with cloud kbd 7
     * updates and remembers 7, while cloud 5 or 4 does not. Unparsable JSON or a missing data
     * object returns false.
     */
    private boolean isNeedUpdate(String versionStr) {
        boolean result = false;
        if (TextUtils.isEmpty(versionStr)) {
            return true;
        }
        long cloudversion = 0;
        try {
            JSONObject versionJson = new JSONObject(versionStr);
            JSONObject dataObj = versionJson.getJSONObject("data");
            // optLong gives 0 when kbd is absent, so while a version is stored the check then
            // never asks for an update.
            cloudversion = dataObj.optLong("kbd");
            long localVersion = sp.getLong(LOCAL_VERSION, 0);
            if (0 == localVersion || cloudversion > localVersion) {
                result = true;
                mCloudVersion = String.valueOf(cloudversion);
            }

        } catch (JSONException e) {
        }
        return result;
    }

    private void saveLocalVersion(String cloudversion) {
        if (!TextUtils.isEmpty(cloudversion)) {
            SharedPreferences.Editor e = sp.edit();
            // mCloudVersion is kept as text, so it is parsed back to a long before storing.
            e.putLong(LOCAL_VERSION, Long.parseLong(cloudversion));
            e.commit();
        }
    }

    private final String JSON_FILE_NAME = "quickconfig.json";

    private String getPath() {
        File fileDir = mContext.getApplicationContext().getDir("rcmd", Context.MODE_PRIVATE);
        return fileDir.getAbsolutePath() + File.separator + JSON_FILE_NAME;
    }

    /**
     * getBytes uses the platform default charset, and any exception returns false.
     */
    private boolean saveJson2File(JSONObject msgJson, File destFile) {
        boolean result = false;
        ByteArrayInputStream inputStream = null;
        try {
            inputStream = new ByteArrayInputStream(msgJson.toString().getBytes());
            result = copyToFile(inputStream, destFile);
        } catch (Exception e) {
            result = false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the body only for status 200 to 207 with a non-empty body; anything else, including
     * an exception, counts as failure and recurses with retryTime one lower. Example: retryTime 5
     * allows attempts at 5, 4, 3, 2 and 1, and the call with 0 returns null at once.
     */
    private String doGetString(String url, int timeoutMillis, int retryTime) {
        if (null == url || timeoutMillis <= 0 || retryTime <= 0) {
            return null;
        }
        String result = null;
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            URL goUrl = new URL(url);
            conn = (HttpURLConnection) goUrl.openConnection();
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "utf8");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.connect();
            int resCode = conn.getResponseCode();
            if (resCode >= 200 && resCode <= 207) {
                StringBuilder sb = new StringBuilder();
                char[] buff = new char[1024];
                int cnt = 0;
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // read returns -1 at end of stream; zero-length reads are skipped.
                while ((cnt = reader.read(buff)) >= 0) {
                    if (cnt > 0) {
                        sb.append(buff, 0, cnt);
                    }
                }
                if (sb.length() > 0) {
                    result = sb.toString();
                }
            }
        } catch (Exception e) {
            result = null;
        } finally {
            // Cleanup runs before the retry, so each attempt releases its connection and reader
            // first.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e1) {

                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e2) {
                }
            }
        }
        if (null == result) {
            result = doGetString(url, timeoutMillis, retryTime - 1);
        }

        return result;
    }

    /**
     * Deletes any existing file first, then writes in 4096-byte chunks; the finally block flushes,
     * asks the OS to sync to disk (ignoring failure there) and closes even if copying throws.
     * Returns true only when no IOException escaped.
     */
    public boolean copyToFile(InputStream inputStream, File destFile) {
        try {
            if (destFile.exists()) {
                destFile.delete();
            }

            FileOutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) >= 0) {
                    out.write(buffer, 0, bytesRead);
                }
            } finally {
                out.flush();
                try {
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
            return true;
        } catch (IOException e) {
        }

        return false;
    }
}
