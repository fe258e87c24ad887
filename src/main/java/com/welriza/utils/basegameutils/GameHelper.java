/*
 * Drives a GoogleApiClient for one activity so the game can sign in and out. setup must run once
 * to build the client, and until then every client call below is skipped. onStart connects while
 * automatic sign-in is wanted and onStop disconnects. The client's callbacks come back to this
 * object, which records the failure code, if any, and tells the listener. signOut and
 * beginUserInitiatedSignIn turn the connect on start off and on.
 */
package com.welriza.utils.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Runs the game-services sign-in over a GoogleApiClient for an activity: it connects on start
 * when sign-in is wanted, tells the listener how it ended and disconnects on stop.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "GameHelper";

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why the last sign-in failed. */
	public static class SignInFailureReason {
		private final int mServiceErrorCode;

		public SignInFailureReason(int serviceErrorCode) {
			mServiceErrorCode = serviceErrorCode;
		}

		public int getServiceErrorCode() {
			return mServiceErrorCode;
		}
	}

	private final Activity mActivity;
	private final int mRequestedClients;
	private GoogleApiClient mClient;
	private GameHelperListener mListener;
	private boolean mDebugLog;
	/**
	 * When false, onStart leaves the client disconnected. signOut clears it so a player who signed
	 * out is not signed in again at the next start, and beginUserInitiatedSignIn sets it again.
	 */
	private boolean mConnectOnStart = true;
	/**
	 * Null while there is no failure to report. onConnectionFailed sets it, and onConnected and a
	 * new user-initiated sign-in clear it.
	 */
	private SignInFailureReason mSignInFailureReason;

	public GameHelper(Activity activity, int requestedClients) {
		mActivity = activity;
		mRequestedClients = requestedClients;
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	private void debugLog(String msg) {
		if (mDebugLog) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * Throws if the client already exists, so a second call cannot replace a client that may be
	 * connected. The listener given here receives every later success or failure.
	 */
	public void setup(GameHelperListener listener) {
		if (mClient != null) {
			throw new IllegalStateException("GameHelper: setup called twice");
		}
		mListener = listener;
		debugLog("setup, clients " + mRequestedClients);
		mClient = new GoogleApiClient.Builder(mActivity, this, this).build();
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient != null && mClient.isConnected();
	}

	public void onStart(Activity activity) {
		if (mConnectOnStart && mClient != null) {
			mClient.connect();
		}
	}

	public void onStop() {
		if (mClient != null && mClient.isConnected()) {
			mClient.disconnect();
		}
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		debugLog("onActivityResult " + requestCode + " " + responseCode);
	}

	public void beginUserInitiatedSignIn() {
		mConnectOnStart = true;
		mSignInFailureReason = null;
		// Connects only when the client is not already connected, so a repeated request does not
		// restart a connection that is up.
		if (mClient != null && !mClient.isConnected()) {
			mClient.connect();
		}
	}

	public void signOut() {
		mConnectOnStart = false;
		if (mClient != null && mClient.isConnected()) {
			mClient.disconnect();
		}
	}

	/**
	 * Disconnects first and then connects, so the client opens a new connection even when it is
	 * connected now.
	 */
	public void reconnectClient() {
		if (mClient != null) {
			mClient.disconnect();
			mClient.connect();
		}
	}

	public String getInvitationId() {
		return null;
	}

	public boolean hasSignInError() {
		return mSignInFailureReason != null;
	}

	public SignInFailureReason getSignInError() {
		return mSignInFailureReason;
	}

	public Dialog makeSimpleDialog(String text) {
		return new AlertDialog.Builder(mActivity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
	}

	public Dialog makeSimpleDialog(String title, String text) {
		return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}

	@Override
	public void onConnected() {
		mSignInFailureReason = null;
		if (mListener != null) {
			mListener.onSignInSucceeded();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		debugLog("connection suspended " + cause);
	}

	/**
	 * The reason is stored before the listener runs, so getSignInError called inside
	 * onSignInFailed already returns this error code.
	 */
	@Override
	public void onConnectionFailed(int errorCode) {
		mSignInFailureReason = new SignInFailureReason(errorCode);
		if (mListener != null) {
			mListener.onSignInFailed();
		}
	}
}
