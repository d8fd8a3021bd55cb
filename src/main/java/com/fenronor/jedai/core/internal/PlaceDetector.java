/*
 * Contract for place detectors: a start and reset lifecycle, searches for places near a location
 * or among given places, a single-place evaluate step that returns a PlaceResult, and the ids of
 * places currently active.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;

import java.util.List;
import java.util.Set;

public interface PlaceDetector {

    List<GeofenceVisitScore> findPlaces(Location location);

    void reset();

    String getPlaceId();

    boolean isAt(Location location);

    PlaceResult evaluate(Location location, GeofencePlace geofencePlace);

    void start();

    Set<String> getActivePlaceIds();

    List<GeofenceVisitScore> findPlacesIn(Location location, List<GeofencePlace> geofencePlaces);

    /**
     * Immutable result of one evaluation. distance has no getter, so it can only be read from
     * inside this package.
     */
    final class PlaceResult {

        private final boolean inside;
        final double distance;

        public PlaceResult(boolean inside, double distance) {
            this.inside = inside;
            this.distance = distance;
        }

        public final boolean isInside() {
            return this.inside;
        }
    }
}
