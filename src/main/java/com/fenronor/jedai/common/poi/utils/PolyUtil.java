package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;

/**
 * Distances between points and polygon sides.
 */
public final class PolyUtil {

    private PolyUtil() {
    }

    /**
     * Distance in meters from a point to the segment between start and end: to the nearest point
     * of the segment, found in a local flat projection around the start and measured on the sphere.
     */
    public static double distanceToLineMeters(Point point, Point start, Point end) {
        double cosLat = Math.cos(Math.toRadians(start.getLatitude()));
        double endX = (end.getLongitude() - start.getLongitude()) * cosLat;
        double endY = end.getLatitude() - start.getLatitude();
        double pointX = (point.getLongitude() - start.getLongitude()) * cosLat;
        double pointY = point.getLatitude() - start.getLatitude();
        double lengthSquared = endX * endX + endY * endY;
        double u = lengthSquared == 0 ? 0 : (pointX * endX + pointY * endY) / lengthSquared;
        if (u <= 0) {
            return SphericalUtil.computeDistanceBetweenMeters(point, start);
        }
        if (u >= 1) {
            return SphericalUtil.computeDistanceBetweenMeters(point, end);
        }
        Point nearest = new Point(start.getLatitude() + u * (end.getLatitude() - start.getLatitude()),
                start.getLongitude() + u * (end.getLongitude() - start.getLongitude()));
        return SphericalUtil.computeDistanceBetweenMeters(point, nearest);
    }
}
