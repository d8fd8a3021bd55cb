/*
 * Offers a static distance test between a visit's and a point's coordinates, using the platform's
 * Location.distanceBetween for the separation in meters.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.visit.Visit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DistanceChecker {
    @Inject
    public DistanceChecker() {
    }

    // True when both are present and lie more than 120 km apart.
    public static boolean isFarFrom(Visit visit, Point point) {
        boolean isFar = (visit == null || point == null) ? false : true;
        if (isFar) {
            float[] results = new float[1];
            Location.distanceBetween(visit.getLatitude(), visit.getLongitude(), point.getLatitude(), point.getLongitude(), results);
            // results[0] is in meters, so 120000 is 120 km, and a distance of exactly 120000
            // counts as not far.
            isFar = results[0] > 120000 ? true : false;
        }
        return isFar;
    }
}
