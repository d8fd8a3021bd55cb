// Stand-in for Google Play services' LocationAvailability (play-services-location): handed to a
// LocationCallback when a provider that its request uses is turned on or off. Its only caller reads
// nothing of it, so it carries nothing.
package com.google.android.gms.location;

public final class LocationAvailability {

    LocationAvailability() {
    }
}
