// Stand-in for Google Play services' LocationServices (play-services-location), which needs the
// Play services app: its clients hand on to Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
