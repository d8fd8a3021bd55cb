// Stand-in for Google Play services' GoogleApiClient (play-services-base), which connects to the
// Play services app. Here connecting always succeeds: onConnected is posted to the main thread, or,
// when connect() is called off the main thread, runs at once on the caller's thread.
// Location listeners registered through the client (LocationServices.FusedLocationApi) are
// removed from Android's LocationManager on disconnect.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Connecting never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<android.location.LocationListener> locationListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean connected;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = new ArrayList<>(callbacks);
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        Runnable connectedNow = new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    return;
                }
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            mainHandler.post(connectedNow);
        } else {
            connectedNow.run();
        }
    }

    public void disconnect() {
        connected = false;
        android.location.LocationManager manager = getLocationManager();
        for (android.location.LocationListener listener : locationListeners) {
            manager.removeUpdates(listener);
        }
        locationListeners.clear();
    }

    public android.location.LocationManager getLocationManager() {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Keeps a LocationManager listener that the fused API registered, so disconnect removes it. */
    public void keepLocationListener(android.location.LocationListener listener) {
        locationListeners.add(listener);
    }
}
