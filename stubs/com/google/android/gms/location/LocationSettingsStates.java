// Stand-in for Google Play services' LocationSettingsStates (play-services-location): whether the
// GPS or the network provider of Android's LocationManager is enabled.
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean gpsUsable;
    private final boolean networkUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }

    public boolean isLocationUsable() {
        return gpsUsable || networkUsable;
    }
}
