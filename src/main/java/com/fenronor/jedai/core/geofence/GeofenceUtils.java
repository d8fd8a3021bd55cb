/*
 * Geometry helpers for geofence places. computeBoundingBox reduces a Polygon to its latitude and
 * longitude extremes, circleOf turns that box into a center and a meter radius, and
 * computeBoundingCircle chains the two. containsPlace reuses the chain to test a polygon place by
 * its box center. The comparators order places by area and visits by enter time, and an instance
 * holds two timestamped Location events.
 */
package com.fenronor.jedai.core.geofence;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.GeofencePoint;
import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.poi.utils.SphericalUtil;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public final class GeofenceUtils {

    public GeofenceUtils() {
    }

    /**
     * Corners are Points built as (latitude, longitude): top is the largest latitude and left the
     * smallest longitude.
     */
    public static final class BoundingBox {

        public final Point topLeft;

        final Point topRight;

        public final Point bottomRight;

        final Point bottomLeft;

        /**
         * Width and height are spans in degrees, unlike the meter radius that circleOf derives
         * from the corners.
         */
        private final double width;

        private final double height;

        public BoundingBox(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft, double width, double height) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
            this.width = width;
            this.height = height;
        }
    }

    public static final class BoundingCircle extends GeofencePoint {

        public BoundingCircle(Point center, double radius) {
            super(center, radius);
        }
    }

    public static BoundingBox computeBoundingBox(Polygon polygon) {
        // Each start value is the opposite extreme, so the first vertex replaces all four; with no
        // vertexes they stay put and width and height both come out as negative infinity.
        double top = -Double.MAX_VALUE;
        double left = Double.MAX_VALUE;
        double bottom = Double.MAX_VALUE;
        double right = -Double.MAX_VALUE;

        for (Point point : polygon.getVertexes()) {
            bottom = Math.min(bottom, point.getLatitude());
            left = Math.min(left, point.getLongitude());
            top = Math.max(top, point.getLatitude());
            right = Math.max(right, point.getLongitude());
        }

        Point topLeft = new Point(top, left);
        Point topRight = new Point(top, right);
        Point bottomRight = new Point(bottom, right);
        Point bottomLeft = new Point(bottom, left);
        double width = right - left;
        double height = top - bottom;

        return new BoundingBox(topLeft, topRight, bottomRight, bottomLeft, width, height);
    }

    public static BoundingCircle computeBoundingCircle(Polygon polygon) {
        return circleOf(computeBoundingBox(polygon));
    }

    public static BoundingCircle circleOf(BoundingBox bb) {
        // Center is the plain average of the corner coordinates, so latitudes 10 and 12 give 11.
        final Point center = new Point((bb.topLeft.getLatitude() + bb.bottomLeft.getLatitude()) / 2, (bb.topLeft.getLongitude() + bb.topRight.getLongitude()) / 2);
        final double width = SphericalUtil.computeDistanceBetweenMeters(bb.topLeft, bb.topRight);
        final double height = SphericalUtil.computeDistanceBetweenMeters(bb.topLeft, bb.bottomLeft);
        // Radius is the larger full side, not half of it, so it exceeds the half-diagonal: a 300 m
        // by 400 m box gives 400 m against a half-diagonal of 250 m.
        final double radius = Math.max(width, height);
        return new BoundingCircle(center, radius);
    }

    public static Set<String> getIdentifiers(Set<BasePlaceProviderConfig> placeProviderConfigs) {
        final Set<String> result = new HashSet<String>();
        for (BasePlaceProviderConfig config : placeProviderConfigs) {
            result.add(config.getIdentifier());
        }
        return result;
    }

    public static boolean containsPlace(Polygon polygon, GeofencePlace place) {
        if (polygon == null || place == null) {
            return false;
        }
        // A place with a GeofencePoint is judged by that point's center even if it also has a
        // polygon, so a circle crossing the edge counts only when its center lies inside.
        if (place.getGeofencePoint() != null) {
            return polygon.contains(place.getGeofencePoint().getCenter());
        } else if (place.getPolygon() != null) {
            // A polygon place is reduced to the center of its bounding box, which for a concave
            // shape can lie outside the place itself.
            return polygon.contains(circleOf(computeBoundingBox(place.getPolygon())).getCenter());
        }
        return false;
    }

    public static final class PlaceAreaComparator implements Comparator<GeofencePlace> {

        @Override
        public int compare(GeofencePlace o1, GeofencePlace o2) {
            // Sorts ascending by area; null places and places with neither shape count as 0 and
            // sort first.
            return Double.compare(areaOf(o1), areaOf(o2));
        }

        private static double areaOf(GeofencePlace place) {
            if (place != null) {
                if (place.getGeofencePoint() != null) {
                    double radius = place.getGeofencePoint().getRadius();
                    // Radius 100 gives about 31416, in the square of the radius's unit.
                    return Math.PI * radius * radius;
                } else if (place.getPolygon() != null) {
                    return MeasurementUtil.getAreaOfPoly(place.getPolygon());
                }
            }
            return 0D;
        }
    }

    public static final class GeofenceVisitEnterComparator implements Comparator<GeofenceVisit> {

        @Override
        public int compare(GeofenceVisit o1, GeofenceVisit o2) {
            // Earlier enter time sorts first; a null visit throws NullPointerException.
            return Long.compare(o1.mEnterTimestamp, o2.mEnterTimestamp);
        }
    }

    public Pair<Long, Location> first;
    public Pair<Long, Location> second;

    /**
     * The first argument is stored in first and the second in second.
     */
    public GeofenceUtils(Pair<Long, Location> event2, Pair<Long, Location> event1) {
        this.first = event2;
        this.second = event1;
    }
}
