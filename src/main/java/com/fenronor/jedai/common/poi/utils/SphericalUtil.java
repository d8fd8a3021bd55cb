package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

import java.util.List;

/**
 * Distances and areas on a sphere of the earth's mean radius.
 */
public final class SphericalUtil {

    /**
     * Mean earth radius in meters.
     */
    static final double EARTH_RADIUS = 6371009;

    private SphericalUtil() {
    }

    /**
     * Great-circle distance in meters (haversine formula).
     */
    public static double computeDistanceBetweenMeters(Point from, Point to) {
        return EARTH_RADIUS * centralAngle(Math.toRadians(from.getLatitude()), Math.toRadians(from.getLongitude()),
                Math.toRadians(to.getLatitude()), Math.toRadians(to.getLongitude()));
    }

    /**
     * Area in square meters of the closed path through the given points, in either direction. A
     * path of fewer than three points has no area.
     */
    public static double computeAreaSquareMeters(List<Point> path) {
        int size = path.size();
        if (size < 3) {
            return 0;
        }
        // Sums the signed areas of the triangles that each edge forms with the north pole.
        double total = 0;
        Point previous = path.get(size - 1);
        double previousTan = Math.tan((Math.PI / 2 - Math.toRadians(previous.getLatitude())) / 2);
        double previousLng = Math.toRadians(previous.getLongitude());
        for (Point point : path) {
            double tan = Math.tan((Math.PI / 2 - Math.toRadians(point.getLatitude())) / 2);
            double lng = Math.toRadians(point.getLongitude());
            double deltaLng = lng - previousLng;
            double t = tan * previousTan;
            total += 2 * Math.atan2(t * Math.sin(deltaLng), 1 + t * Math.cos(deltaLng));
            previousTan = tan;
            previousLng = lng;
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }

    /**
     * The angle in radians between two positions given in radians.
     */
    static double centralAngle(double lat1, double lng1, double lat2, double lng2) {
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin((lng2 - lng1) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return 2 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
