/*
 * Stand-in for Google Play services' API client. Sign-in services are not rebuilt here: a
 * connection attempt always fails with SIGN_IN_REQUIRED, so the client is never connected; see
 * README (stubs/).
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public static final int SIGN_IN_REQUIRED = 4;

    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        mCallbacks = callbacks;
        mFailedListener = failedListener;
    }

    /**
     * Fails at once, inside this call, with a bare code, where the real client reports later; the
     * connection callbacks are never called.
     */
    public void connect() {
        if (mFailedListener != null) {
            mFailedListener.onConnectionFailed(SIGN_IN_REQUIRED);
        }
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }

    public static class Builder {
        private ConnectionCallbacks mCallbacks;
        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            mCallbacks = callbacks;
            mFailedListener = failedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mCallbacks, mFailedListener);
        }
    }
}
