/*
 * Detects personal places by comparing the straight-line spherical distance from a fix to the
 * geofence centre against the configured distance. isAt adds a speed test on top of the base
 * detector's check.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

public final class PersonalPlaceDetector
        extends BasePlaceDetector<PersonalPlaceDetectorConfig> {

    protected PersonalPlaceDetector(PersonalPlaceDetectorConfig personalPlaceDetectorConfig,
                                    String novName) {
        super(personalPlaceDetectorConfig, novName);
    }

    @Override
    public final boolean isAt(Location location) {
        boolean atPlace = super.isAt(location);
        // Location.getSpeed is in metres per second, so the limit is about 60 km/h. A fix with no
        // speed counts as slow.
        boolean slow = !location.hasSpeed() || location.getSpeed() < 16.666;
        return atPlace && slow;
    }

    @Override
    public final PlaceDetector.PlaceResult evaluate(Location location, GeofencePlace geofencePlace) {
        double distance;
        Point point = new Point(location.getLatitude(), location.getLongitude());
        GeofencePoint geofencePoint = geofencePlace.getGeofencePoint();
        // A place with no geofence point gets the largest double as its distance, so it counts as
        // inside only if the configured distance is larger still.
        if (geofencePoint == null) distance = Double.MAX_VALUE;
        else {
            distance = SphericalUtil.computeDistanceBetweenMeters(point, geofencePoint.getCenter());
        }
        boolean inside = distance < this.getConfig().getDistance();
        // The reported distance is clamped so it is never negative.
        return new PlaceDetector.PlaceResult(inside, Math.max(0.0, distance));
    }
}
