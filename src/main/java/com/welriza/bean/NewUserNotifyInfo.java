/*
 * Holds a title, content and notify time for a new-user notification and saves or loads them
 * through a private SharedPreferences file named NewUserNotifyInfo, under the keys content, title
 * and notifyTime.
 */
package com.welriza.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class NewUserNotifyInfo {
    private String mTitle = "";
    private String mContent = "";
    /**
     * -1 means no time is set; isShow treats any value of 0 or more as showable.
     */
    private long mNotifyTime = -1;

    public final String getTitle() {
        return mTitle;
    }

    public final void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public final String getContent() {
        return mContent;
    }

    public final void setContent(String mContent) {
        this.mContent = mContent;
    }

    public final long getNotifyTime() {
        return mNotifyTime;
    }

    public final void setNotifyTime(long mNotifyTime) {
        this.mNotifyTime = mNotifyTime;
    }

    public boolean isShow(){
        return mNotifyTime >= 0 ? true : false;
    }


    /**
     * Does nothing when either argument is null; commit writes synchronously, so the values are
     * stored before this returns.
     */
    public static void writeToPrefs(NewUserNotifyInfo notifyInfo, Context context){
        if(notifyInfo == null || context == null)
            return;
        SharedPreferences sharedpre = context.getSharedPreferences("NewUserNotifyInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedpre.edit();
        edit.putString("content", notifyInfo.getContent());
        edit.putString("title", notifyInfo.getTitle());
        edit.putLong("notifyTime", notifyInfo.getNotifyTime());
        edit.commit();
    }


    /**
     * Returns null only for a null context; otherwise a fresh object whose missing keys fall back
     * to empty strings and -1, so isShow is false until a time has been written.
     */
    public static NewUserNotifyInfo readFromPrefs(Context context){
        NewUserNotifyInfo notifyInfo = null;
        if(context != null) {
            notifyInfo = new NewUserNotifyInfo();
            SharedPreferences sharedpre = context.getSharedPreferences("NewUserNotifyInfo", Context.MODE_PRIVATE);
            notifyInfo.setContent(sharedpre.getString("content", ""));
            notifyInfo.setTitle(sharedpre.getString("title", ""));
            notifyInfo.setNotifyTime(sharedpre.getLong("notifyTime", -1));
        }
        return notifyInfo;
    }

}
