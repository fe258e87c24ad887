/*
 * Reads device identifiers and locale details, keeping the Android ID, padded IMEI and the UUID in
 * static fields once they are non-empty. getUUID builds on getIMEI, padding to UUID_LENGTH with
 * leading zeros. getLocalIPAddr walks the network interfaces for the first non-loopback address.
 * The static fields have no locking, so concurrent first calls may each compute the value.
 */
package com.welriza.tile.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfoUtil {


    private static String sIMEI;
    private static String sAndroidID;
    private static String sUUID;
    private static String TAG = "DeviceInfoUtil";

    /**
     * Target width of the zero-padded identifiers.
     */
    public static final int UUID_LENGTH = 32;

	
	 public static String getUUID(Context context) {
	   if (!TextUtils.isEmpty(sUUID)) {
	       return sUUID;
	   }
		   // getIMEI already pads to UUID_LENGTH, so for ids up to that length no zeros are added
		   // here and sUUID equals the IMEI result; a longer id is kept whole, as the loop then
		   // runs zero times.
		   String phoneIMEI = getIMEI(context);
	   int IMEILength = 0;
	   if (!TextUtils.isEmpty(phoneIMEI)) {
	       IMEILength = phoneIMEI.length();
	   }
	   // left-pad with '0' up to UUID_LENGTH characters
	   StringBuilder IMEIFixBuilder=new StringBuilder();
	   for (int i=0; i<DeviceInfoUtil.UUID_LENGTH-IMEILength; i++) {
		IMEIFixBuilder.append('0');
	   }
	   if (!TextUtils.isEmpty(phoneIMEI)) {
	       IMEIFixBuilder.append(phoneIMEI);
	   }
	   sUUID=IMEIFixBuilder.toString();
	   return sUUID;
	}


    public static String getIMEI(Context context) {
        if (!TextUtils.isEmpty(sIMEI)) {
            return sIMEI;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null when no id is available; the result is then 32 zeros, while
        // a 15-digit id gets 17 leading zeros.
        String phoneIMEI = tm.getDeviceId();
        int IMEILength = 0;
        if (!TextUtils.isEmpty(phoneIMEI)) {
            IMEILength = phoneIMEI.length();
        }
        // left-pad with '0' up to UUID_LENGTH characters
        StringBuilder IMEIFixBuilder=new StringBuilder();
        for (int i=0; i<DeviceInfoUtil.UUID_LENGTH-IMEILength; i++) {
            IMEIFixBuilder.append('0');
        }
        if (!TextUtils.isEmpty(phoneIMEI)) {
            IMEIFixBuilder.append(phoneIMEI);
        }
        // The padded value is never empty, so after the first call the stored value is returned
        // even when no id was found.
        sIMEI=IMEIFixBuilder.toString();
        return sIMEI;
    }

    public static String getAndroidId(Context context) {
        if (!TextUtils.isEmpty(sAndroidID)) {
            return sAndroidID;
        }
        // A null or empty result is not kept, so the next call queries again.
        sAndroidID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return sAndroidID;
    }

    public static String getLocalLang(Context context) {
        // Uses the resource configuration locale, which can differ from the Locale.getDefault that
        // getCountry reads.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLocalIPAddr() {
        // Start time, used only for the elapsed-time log line.
        long s = System.currentTimeMillis();
        String ip = "";
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            NetworkInterface ni;
            // The first address found is kept.
            while (ip.length() == 0 && nis.hasMoreElements()) {
                ni = nis.nextElement();
                Enumeration<InetAddress> ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // Any non-loopback address counts, IPv4 or IPv6; the break leaves the inner
                    // loop and the now non-empty ip ends the outer one.
                    if (!ia.isLoopbackAddress()) {
                        ip = ia.getHostAddress();
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            // After a failure the address found so far, possibly empty, is returned.
            TLog.log(TAG, e.getMessage());
        }
        TLog.log(TAG, "getLocalIPAddr ip : " + ip + " spend : " + (System.currentTimeMillis() - s));
        return ip;
    }
}
