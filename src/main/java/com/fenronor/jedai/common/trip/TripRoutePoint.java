/*
 * One immutable sample along a trip's route: a timestamp with a latitude and longitude.
 * Trip.getTripRoutePoints builds these from the first three columns of each location row.
 */
package com.fenronor.jedai.common.trip;

/**
 * A tracked position along a trip.
 */
public class TripRoutePoint {

    private final long mTimestamp;
    private final double mLatitude;
    private final double mLongitude;

    public TripRoutePoint(long timestamp, double latitude, double longitude) {
        mTimestamp = timestamp;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
