/*
 * Reports network reachability to native game code, both on request and as it changes. init must
 * run first so the connectivity manager is set; until then the availability checks return false. A
 * broadcast receiver is registered by startMonitor and removed by stopMonitor. It passes each
 * connectivity change to the native layer on the GL thread as 0 for no network, 1 for Wi-Fi or 2
 * for mobile.
 */
package com.welriza.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.util.Log;

import com.welriza.utils.basegameutils.BaseGameActivity;

import java.net.HttpURLConnection;
import java.net.URL;

public class UNetwork {

    static ConnectivityManager mConnManager = null;
    /**
     * Matches the system broadcast sent when connectivity changes; startMonitor registers the
     * receiver with it.
     */
    static IntentFilter mIntenFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    public static void init(Context context) {
        mConnManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean isLocalWiFiAvailable() {
        if (mConnManager != null) {
            // Only the CONNECTED state counts; connecting and every other state count as
            // unavailable.
            State state = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            return (State.CONNECTED == state ? true : false);
        } else {
            return false;
        }
    }

    public static boolean isInternetConnectionAvailable() {

        if (mConnManager != null) {
            if (isLocalWiFiAvailable()) {
                return true;
            } else {
                try {
                    // getNetworkInfo can return null on devices without a mobile network type; the
                    // resulting exception lands in the catch and gives false.
                    State state = mConnManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    if (State.CONNECTED == state)
                        return true;
                } catch (Exception err) {
                }
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isHostNameReachable(String hostName) {
        if (hostName != null && hostName.length() > 0) {
            int counts = 0;
            while(counts < 3) {
                try {
                    URL url = new URL(hostName);
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    try {
                        return urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
                    } finally {
                        urlc.disconnect();
                    }
                } catch (Exception e) {
                    counts++;
                    continue;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    static BroadcastReceiver mReceiver  =new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final Intent finalIntent = intent;
            // Moves the work to the GL thread so the native callback runs on the game engine's
            // thread.
            Helper.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    if (finalIntent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
                    {
                        Log.d("UNetwork","netWork has lost");
                        nativeBroadcastReachabilityChanged(0);
                    }
                    else
                    {
                        NetworkInfo tmpInfo = (NetworkInfo)finalIntent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                        Log.d("UNetwork",tmpInfo.toString() +" {isConnected = "+tmpInfo.isConnected()+"}");
                        // A lost network's broadcast names that network, so what is still up is
                        // sent. Other connected types than mobile and Wi-Fi send no update.
                        if (!tmpInfo.isConnected())
                        {
                            nativeBroadcastReachabilityChanged(getInternetConnectionStatus());
                        }
                        else if (tmpInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                        {
                            nativeBroadcastReachabilityChanged(2);
                        }
                        else if(tmpInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        {
                            nativeBroadcastReachabilityChanged(1);
                        }
                    }
                }
            });

        }
    };

    private static native void nativeBroadcastReachabilityChanged(int reachability);

    /**
     * Behaves the same as stopMonitor.
     */
    public static boolean purgeReachability()
    {
        return stopMonitor();
    }

    /**
     * Must follow startMonitor, because it unregisters the receiver from the same activity
     * context.
     */
    public static boolean stopMonitor()
    {
        BaseGameActivity.getContext().unregisterReceiver(mReceiver);
        return true;
    }

    public static boolean startMonitor()
    {
        BaseGameActivity.getContext().registerReceiver(mReceiver, mIntenFilter);
        return true;
    }

    //返回当前设备的网络状态
    //0：无网络  1：WIFI可以用  2：手机网络可以用
    public static int getInternetConnectionStatus()
    {
        // Wi-Fi is checked first, so it is reported when both Wi-Fi and mobile are connected.
        if(isLocalWiFiAvailable())
        {
            return 1;
        }else
        {
            if(isInternetConnectionAvailable())
            {
                return 2;
            }else
            {
                return 0;
            }
        }
    }
}
