// Stand-in for Google Play services' LocationCallback (play-services-location): receives the fixes
// that FusedLocationProviderClient takes from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
