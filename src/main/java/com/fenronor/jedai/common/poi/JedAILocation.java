/*
 * Immutable holder of a Point with an integer accuracy and an altitude, all set once in the
 * constructor. It is serializable with a fixed serialVersionUID.
 */
package com.fenronor.jedai.common.poi;

import java.io.Serializable;

/**
 * A position with its accuracy in meters and its altitude.
 */
public class JedAILocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Point mPoint;
    private final int mAccuracy;
    private final double mAltitude;

    public JedAILocation(Point point, int accuracy, double altitude) {
        mPoint = point;
        mAccuracy = accuracy;
        mAltitude = altitude;
    }

    public Point getPoint() {
        return mPoint;
    }

    public int getAccuracy() {
        return mAccuracy;
    }

    public double getAltitude() {
        return mAltitude;
    }
}
