/*
 * Keeps app settings in one private SharedPreferences file named by CONFIG_NAME, reached through a
 * lazily created single instance. The constructor opens the file with the context from
 * NativeUtils, so getInstance must not be called before that context exists. Every setter writes
 * through commit(), so the value is on disk when the call returns, and every getter returns a
 * caller-supplied or fixed default when the key is missing.
 */
package com.welriza.recommend.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.welriza.utils.NativeUtils;

public class CommonConfig {

    private final String CONFIG_NAME = "cbk_config";

    /**
     * Created once by getInstance; all callers share it and the preferences it holds.
     */
    private static volatile CommonConfig mInstance;
    public static class Constant {
        public static final String RESULT_BANNER_RATE = "result_banner_rate";
    }

    private SharedPreferences preferences;

    private Context mContext;
    private CommonConfig() {
        mContext = NativeUtils.getContext();
        preferences = mContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static CommonConfig getInstance(){
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer one from building two instances.
        if (mInstance==null) {
            synchronized (CommonConfig.class) {
                if (mInstance==null) {
                    mInstance = new CommonConfig();
                }
            }
        }

        return mInstance;
    }

    /**
     * 设置结果banner广告位的广告展示的频率
     * @param frequency 最底部广告(结果)展示的频率
     */
    public void setResultBannerRate(int frequency) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constant.RESULT_BANNER_RATE, frequency);
        // commit() writes synchronously and blocks the caller until the write finishes.
        editor.commit();
    }

    /**
     * 返回结果底部广告位展示的底部广告频率
     */
    public int getResultBannerRate() {
        // With no stored rate the default is 1.
        return preferences.getInt(Constant.RESULT_BANNER_RATE, 1);
    }

    /**
     * 写入String类型
     */
    public synchronized void putString(String key ,String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * 根据key获取String值，如果键不存在则返回默认值defValue
     */
    public synchronized String getString(String key ,String defValue){
        return preferences.getString(key,defValue);
    }

    /**
     * 写入long类型
     */
    public synchronized void putLong(String key ,long value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key,value);
        editor.commit();
    }

    /**
     * 根据key获取long值，如果键不存在则返回默认值defValue
     */
    public synchronized long getLong(String key ,long defValue){
        return preferences.getLong(key,defValue);
    }
}
