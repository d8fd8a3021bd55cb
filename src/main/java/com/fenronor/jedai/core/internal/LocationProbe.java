package com.fenronor.jedai.core.internal;

import android.Manifest;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * A location monitor that asks the fused location provider: it holds the provider's client and
 * the request that subclasses fill in, and runs while the app may read the precise location.
 */
public abstract class LocationProbe extends BaseReceiverTask {
    protected final FusedLocationProviderClient locationClient;
    protected final LocationRequest locationRequest;
    private final Context context;
    private final DeviceInfo deviceInfo;

    protected LocationProbe(Context context, DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);
        this.locationRequest = LocationRequest.create();
    }

    @Override
    public boolean isGpsEnabled() {
        return deviceInfo.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
