/*
 * Keeps in memory the per-scene config objects from the data array of a config JSON, which
 * QuickConfigUpdater either passes in after a download or leaves to be read from quickconfig.json
 * in the app's rcmd directory. Lookups by scene name and key go through synchronized typed getters
 * that fall back to a caller default. Until updateCacheDate has added a scene, every lookup
 * returns its default.
 */
package com.welriza.recommend.quickconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickConfigMgr {

    private static QuickConfigMgr mInstacne;

    private final String JSON_FILE_NAME = "quickconfig.json";
    private final String DATA_CENTER = "datacenter";
    private Context mContext;
    private String mFilePath;
    private SharedPreferences sp;

    /**
     * Maps each scene name to its whole item object from the data array; a later item with the
     * same scene overwrites an earlier one.
     */
    private HashMap<String, JSONObject> configmap;
    //第一次添加cache
    private boolean isFirstAdd;

    public QuickConfigMgr(Context context) {
        mContext = context;
        mFilePath = getPath();
        sp = mContext.getSharedPreferences(DATA_CENTER, Context.MODE_PRIVATE);
        configmap = new HashMap<String, JSONObject>();
        // isFirstAdd lets the first update that adds a scene clear the map once; later updates
        // only add or overwrite scenes and never drop ones missing from the new data.
        isFirstAdd = true;
    }

    public static QuickConfigMgr getInstance(Context context) {
        if (mInstacne == null) {
            synchronized (QuickConfigMgr.class) {
                if (mInstacne == null)
                    mInstacne = new QuickConfigMgr(context);
            }
        }
        return mInstacne;
    }

    /**
     * Must match the path QuickConfigUpdater writes, since both build rcmd/quickconfig.json from
     * the application context.
     */
    private String getPath() {
        File fileDir = mContext.getApplicationContext().getDir("rcmd", Context.MODE_PRIVATE);
        return fileDir.getAbsolutePath() + File.separator + JSON_FILE_NAME;
    }

    /**
     * 更新cache到memory中，传入null时从本地文件读取
     */
    public synchronized void updateCacheDate(JSONObject cache) {

        if (cache == null) {
            File file = new File(mFilePath);
            cache = loadJsonFromFile(file);
        }

        JSONObject jsons;
        try {
            if (cache != null) {
                jsons = new JSONObject();
                Log.i("test", jsons.length() + "--------------------------" + cache.toString());

                // getJSONArray throws when data is missing or not an array, and the catch below
                // then leaves the map unchanged, as an empty array also does.
                JSONArray jsonData = cache.getJSONArray("data");
                if (jsonData == null || jsonData.length() < 1)
                    return;
                JSONObject oneItem = new JSONObject();
                for (int i = 0; i < jsonData.length(); i++) {
                    oneItem = jsonData.getJSONObject(i);

                    String sceneName = oneItem.optString("scene", "");
                    // Items without a scene name are skipped, and the one-time clear waits for the
                    // first usable item, so an update with none keeps the old entries.
                    if (!TextUtils.isEmpty(sceneName)) {
                        if(isFirstAdd && configmap != null){
                            configmap.clear();
                            isFirstAdd = false;
                        }
                        configmap.put(sceneName, oneItem);
                    }
                }


            }
        } catch (JSONException ex) {
        }

    }

    /**
     * 场景是否存在
     */
    public synchronized boolean isHaveScene(String sceneName) {
        if (configmap == null || configmap.size() <= 0)
            return false;
        JSONObject json = configmap.get(sceneName);
        if (json != null)
            return true;
        return false;
    }


    /**
     * 获得具体场景名称下，key对应的int型值
     */
    public synchronized int getSceneIntValue(String sceneName, String key,
                                             int defvalue) {
        // Returns defvalue when the map is empty, the scene is absent, or the key is missing or
        // not convertible to an int, since optInt falls back to the given default.
        if (configmap == null || configmap.size() <= 0)
            return defvalue;
        JSONObject json = configmap.get(sceneName);
        if (json != null) {
            defvalue = json.optInt(key, defvalue);
        }

        return defvalue;
    }

    /**
     * 获得具体场景名称下，key对应的String类型值
     */
    public synchronized String getSceneIntValue(String sceneName, String key,
                                                String defvalue) {
        // The String overload works the same way; optString also turns a non-string value into its
        // text form.
        if (configmap == null || configmap.size() <= 0)
            return defvalue;
        JSONObject json = configmap.get(sceneName);
        if (json != null) {
            defvalue = json.optString(key, defvalue);
        }

        return defvalue;
    }

    /**
     * 获得具体场景名称下，key对应的boolean类型值
     */
    public synchronized boolean getSceneIntValue(String sceneName, String key,
                                                 boolean defvalue) {
        // The boolean overload also accepts the strings true and false, as optBoolean does; other
        // values give defvalue.
        if (configmap == null || configmap.size() <= 0)
            return defvalue;
        JSONObject json = configmap.get(sceneName);
        if (json != null) {
            defvalue = json.optBoolean(key, defvalue);
        }

        return defvalue;
    }

    /**
     * 退出广告展示开关
     */
    public boolean getExitAdsSwitch() {
        // True only when the ads scene holds exitads as the int 1; a missing scene or key yields 0
        // and so false.
        return 1 == getSceneIntValue(QuickConfigUpdater.CloudKey.SWITCH_SCENE, QuickConfigUpdater.CloudKey.EXITADS, 0);
    }

    /**
     * Joins the lines without separators, which the parser tolerates because line breaks in JSON
     * are only whitespace; any read or parse error returns null.
     */
    private synchronized JSONObject loadJsonFromFile(File file) {
        if (file == null)
            return null;
        JSONObject jsonObject = null;
        BufferedReader reader = null;
        FileReader fReader = null;
        try {
            StringBuffer msgStr = new StringBuffer();
            String str;

            fReader = new FileReader(file);
            reader = new BufferedReader(fReader);
            while ((str = reader.readLine()) != null) {
                msgStr.append(str);
            }
            jsonObject = new JSONObject(msgStr.toString());
        } catch (Exception e) {
            jsonObject = null;
        } finally {
            if (fReader != null)
                try {
                    fReader.close();
                } catch (IOException e) {
                }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return jsonObject;
    }
}
