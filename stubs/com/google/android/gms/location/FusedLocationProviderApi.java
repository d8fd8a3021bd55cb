// Stand-in for Google Play services' older fused location API (play-services-location), used through
// a GoogleApiClient. Like FusedLocationProviderClient it hands on to Android's LocationManager; the
// listeners it registers are removed when the client disconnects.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public final class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        for (android.location.LocationListener registered : FusedLocationProviderClient.requestUpdates(
                client.getLocationManager(), request,
                Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), new FusedLocationProviderClient.Delivery() {
                    @Override
                    public void onLocation(Location location) {
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void onAvailability() {
                    }
                })) {
            client.keepLocationListener(registered);
        }
    }

    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocationProviderClient.lastLocation(client.getLocationManager());
    }
}
