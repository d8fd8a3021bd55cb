// Stand-in for Google Play services' LocationAvailability (play-services-location): whether a
// provider that a request uses is enabled in Android's LocationManager.
package com.google.android.gms.location;

public final class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
