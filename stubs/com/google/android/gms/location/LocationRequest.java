// Stand-in for Google Play services' LocationRequest (play-services-location): what a fused
// location stand-in asks of Android's LocationManager (providers by priority, time and distance).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    private long interval = 60 * 60 * 1000;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /** LocationManager takes no fastest interval. */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }
}
