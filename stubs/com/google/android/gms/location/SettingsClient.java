// Stand-in for Google Play services' SettingsClient (play-services-location), which needs the Play
// services app. It reads the state of the GPS and network providers from Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        try {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(
                    manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
                    manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
