/*
 * Sets a name, a center and a radius once in the constructor and exposes them through getters. It
 * defines no equals of its own, so two instances compare by identity.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import com.fenronor.jedai.common.poi.Point;

/**
 * A named circle: a center and a radius in meters.
 */
public class StaticCircularGeofence extends StaticGeofence {

    private final String mName;
    private final Point mCenter;
    private final double mRadius;

    public StaticCircularGeofence(String name, Point center, double radius) {
        mName = name;
        mCenter = center;
        mRadius = radius;
    }

    public String getName() {
        return mName;
    }

    public Point getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }
}
