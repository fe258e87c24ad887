/*
 * Classifies the current process as the service process, the UI process or neither, by its name.
 * init first applies an optional SERVICE_PROCESS_NAME manifest metadata override, then reads the
 * process name and sets the static flags. IsServiceProcess and IsUIProcess report false until init
 * has found a name.
 */
package com.ixvotec.internalpush.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.ixvotec.internalpush.InternalPushManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class RuntimeCheck {
    /**
     * Substring that marks the service process; replaceable through setServiceProcessName or
     * manifest metadata.
     */
    private static String MSG_BOX_SDK_PROCSS_SERVER = ":mypushtime";
    private static boolean sIsServerProc = false;
    private static boolean sIsUiProcess = false;
    private static boolean sInited = false;

    private static final String SERVICE_PROCESS_NAME = "SERVICE_PROCESS_NAME";

    /**
     * Empty names are ignored; the change only affects classification if made before init
     * succeeds.
     */
    public static void setServiceProcessName(String processName) {
        if (!TextUtils.isEmpty(processName)) {
            MSG_BOX_SDK_PROCSS_SERVER = processName;
        }
    }

    public static boolean IsServiceProcess() {
        return sIsServerProc;
    }

    public static boolean IsUIProcess() {
        return sIsUiProcess;
    }

    /**
     * Throws outside the service process, including when init has not run yet, since the flag
     * starts false.
     */
    public static void CheckServiceProcess() {
        if (!RuntimeCheck.IsServiceProcess()) {
            throw new RuntimeException("Must run in Service Process");
        }
    }

    public static void init(Context context) {
        // sInited is set only once a process name is found, so a null name lets a later init call
        // try again.
        if (!sInited) {
            ApplicationInfo ai = null;
            PackageManager pm = context.getPackageManager();
            try {
                ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                ;
            }

            Bundle mateData = ai.metaData;
            if (mateData != null) {
                String scvPrcsName = mateData.getString(SERVICE_PROCESS_NAME);
                if (!TextUtils.isEmpty(scvPrcsName)) {
                    MSG_BOX_SDK_PROCSS_SERVER = scvPrcsName;
                }
            }

            String processName = RuntimeCheck.getProcessName();
            if (processName != null) {
                // Both checks are substring tests: e.g. "pkg:mypushtime" is the service process,
                // and a name with no colon, the main process, is the UI process.
                if (processName.contains(MSG_BOX_SDK_PROCSS_SERVER)) {
                    sIsServerProc = true;
                }
                if (!processName.contains(":")) {
                    sIsUiProcess = true;
                }
                sInited = true;

            }

        }
    }

    @SuppressLint("NewApi")
    public static String getProcessName() {
        // /proc/self/cmdline holds the process name padded with NUL characters; String.trim
        // removes them because it strips every character up to a space.
        File procStatFile = new File("/proc/self/cmdline");
        if (procStatFile.exists() && !procStatFile.isDirectory()) {
            BufferedReader bf = null;

            try {
                bf = new BufferedReader(new InputStreamReader(new FileInputStream(procStatFile)));
                String next = bf.readLine();
                if (!TextUtils.isEmpty(next)) {
                    return next.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeSilently(bf);
            }

        }

        // Fallback when the file is missing, empty or unreadable: the application's declared
        // processName from the shared InternalPushManager context.
        return InternalPushManager.getContext().getApplicationInfo().processName;
    }

    private static void closeSilently(BufferedReader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns an empty string instead of propagating an exception if the settings lookup throws.
     */
    public static String getAndroidID(Context context) {
        String strAndroidID = "";
        try {
            strAndroidID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return strAndroidID;
    }
}
