/*
 * Value object for a circular geofence. equals and hashCode compare the radius with Double
 * semantics and the center with Point.equals, and both allow a null center.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.poi.Point;

import java.io.Serializable;

/**
 * A circular geofence: a center and a radius in meters.
 */
public class GeofencePoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Point mCenter;
    private final double mRadius;

    public GeofencePoint(Point center, double radius) {
        mCenter = center;
        mRadius = radius;
    }

    public Point getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GeofencePoint that = (GeofencePoint) o;
        // Double.compare treats two NaN radii as equal and 0.0 as different from -0.0, which
        // agrees with Double.hashCode below.
        return Double.compare(that.mRadius, mRadius) == 0
                && (mCenter != null ? mCenter.equals(that.mCenter) : that.mCenter == null);
    }

    @Override
    public int hashCode() {
        return 31 * (mCenter != null ? mCenter.hashCode() : 0) + Double.valueOf(mRadius).hashCode();
    }
}
