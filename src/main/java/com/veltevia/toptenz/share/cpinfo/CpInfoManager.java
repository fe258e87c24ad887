/*
 * Holds one CpInfo whose app id comes from the manifest meta-data key "CM_APP_ID". Callers get the
 * shared instance, call init with a Context, then call initMetaData; getAppID returns the stored
 * id.
 */
package com.veltevia.toptenz.share.cpinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CpInfoManager {
    private CpInfo mCpInfo = new CpInfo();
    private Context mContext;

    /**
     * Lazily creates the instance, declared at the bottom, under the class lock.
     */
    public static synchronized CpInfoManager getInstance(){
        if (mManager == null) {
            mManager = new CpInfoManager();
        }
        return mManager;
    }

    public void init(Context context){
        mContext = context;
    }

    /**
     * Called before init, mContext is null and the catch returns false.
     */
    public boolean initMetaData(){
        try{
            if (mCpInfo == null) {
                mCpInfo = new CpInfo();
            }
            PackageManager pm = mContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data makes metaData null, and the exception is caught as false. A
            // missing key gives the string "null" through String.valueOf.
            mCpInfo.setAppID(String.valueOf(appInfo.metaData.get("CM_APP_ID")));
            return mCpInfo.isAccpet();
        }catch(Exception e){
            return false;
        }
    }

    public CpInfo getCpInfo(){
       return mCpInfo;
    }
    public String getAppID(){
        return getCpInfo().getAppID();
    }
    private static CpInfoManager mManager;
}
