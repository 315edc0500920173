// Stand-in for the Huawei HMS SDK class com.huawei.hms.api.HuaweiApiClient (the real SDK is not
// served by any registry here). There is no HMS Core service behind it: connect() always succeeds
// and reports onConnected on the main thread, unless disconnect() comes first.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HuaweiApiClient {
    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connecting;
    private boolean connected;

    private HuaweiApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect(Activity activity) {
        if (connecting || connected) return;
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect() before this runs cancels the connection.
                if (!connecting) return;
                connecting = false;
                connected = true;
                if (callbacks != null) callbacks.onConnected();
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            // Never called: the stand-in connection does not fail.
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(context, callbacks);
        }
    }
}
