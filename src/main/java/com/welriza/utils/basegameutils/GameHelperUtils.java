package com.welriza.utils.basegameutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the game-services sign-in.
 */
public class GameHelperUtils {

	/**
	 * The SHA-1 fingerprint of the app's signing certificate as colon-separated upper-case hex,
	 * or null when the app's signature cannot be read.
	 */
	public static String getSHA1CertFingerprint(Context ctx) {
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] sigs = info.signatures;
			if (sigs == null || sigs.length == 0) {
				return null;
			}
			return toHex(MessageDigest.getInstance("SHA1").digest(sigs[0].toByteArray()));
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			return null;
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				sb.append(':');
			}
			sb.append(String.format("%02X", bytes[i] & 0xff));
		}
		return sb.toString();
	}
}
