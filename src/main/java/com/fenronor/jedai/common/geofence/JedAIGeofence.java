/*
 * Geofence contract: configure it with place detector configurations, then list the places inside
 * a box spanned by two corner points.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.poi.Point;

import java.util.List;

public interface JedAIGeofence {
    void configure(List<BasePlaceDetectorConfig> configs);

    List<GeofencePlace> getGeofencePlaces(Point upperLeft, Point lowerRight);
}
