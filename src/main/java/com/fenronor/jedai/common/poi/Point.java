/*
 * Immutable latitude and longitude pair with value equality, used for POI polygon vertexes,
 * geofence centers and locations.
 */
package com.fenronor.jedai.common.poi;

import java.io.Serializable;

/**
 * A position given by latitude and longitude, in degrees.
 */
public class Point implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double mLatitude;
    private final double mLongitude;

    public Point(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Point point = (Point) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the bit-based hash below.
        return Double.compare(point.mLatitude, mLatitude) == 0
                && Double.compare(point.mLongitude, mLongitude) == 0;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit pattern into 32 bits by XOR of its halves, as Double.hashCode does,
        // then combines the two results with 31.
        long bits = Double.doubleToLongBits(mLatitude);
        int result = (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(mLongitude);
        return 31 * result + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "Point{latitude=" + mLatitude + ", longitude=" + mLongitude + '}';
    }
}
