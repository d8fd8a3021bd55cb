package com.fenronor.jedai.common.poi.utils;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * static util of useful measurements
 */
public class MeasurementUtil {

    /**
     * finds the distance in meters between two points.
     *
     * @param point1 first point
     * @param point2 second point
     * @return distance between points in meters or Double.MAX_VALUE if:
     * <ul>
     * <li>point1 is null</li>
     * <li>point2 is null</li>
     * </ul>
     */
    public static double getDistance(final Point point1, final Point point2) {
        // A null point yields Double.MAX_VALUE, so a distance-under-threshold check fails instead
        // of throwing.
        if (point1 == null || point2 == null) {
            return Double.MAX_VALUE;
        }
        return SphericalUtil.computeDistanceBetweenMeters(point1, point2);
    }

    /**
     * find the area of the Polygon object passed in, in square meters.
     *
     * @param polygon the polygon to measure
     * @return square area of the polygon object, or 0.0 if the polygon is null
     */
    public static double getAreaOfPoly(final Polygon polygon) {
        if (polygon == null) {
            return 0.0;
        }
        // Works on a copy: the first vertex is appended so the ring ends where it starts, and the
        // polygon's own list stays unchanged.
        final List<Point> vertexes = new ArrayList<Point>(polygon.getVertexes());
        if (vertexes.isEmpty()) {
            return 0.0;
        }
        vertexes.add(vertexes.get(0));
        return SphericalUtil.computeAreaSquareMeters(vertexes);
    }

    /**
     * checks for if the point is located inside the Polygon object passed in.
     *
     * @param polygon the polygon which is checked
     * @param point the point to check
     * @return true if the point is inside the polygon and false otherwise
     */
    public static boolean getIsInsidePoly(final Polygon polygon, final Point point) {
        if (polygon == null || point == null) {
            return false;
        }
        return polygon.contains(point);
    }

    /**
     * finds the smallest distance in meters from the given point to any side of the polygon.
     *
     * @param polygon the polygon to measure against
     * @param point the point to measure from
     * @return the distance to the nearest side, -1.0 if the polygon has no vertexes, or Double.MAX_VALUE if the
     * polygon or the point is null
     */
    public static double getDistanceFromPoly(final Polygon polygon, final Point point) {
        if (polygon == null || point == null) {
            return Double.MAX_VALUE;
        }
        final List<Point> vertexes = polygon.getVertexes();
        // -1.0 marks that no side has been measured yet. It is returned as is when there are no
        // vertexes.
        double distanceFromPoly = -1.0;

        for (int i = 0; i < vertexes.size(); i++) {
            // The index wraps to 0 on the last vertex, so the closing side is measured too. 3
            // vertexes give sides 0-1, 1-2 and 2-0.
            final double distanceFromLine = PolyUtil.distanceToLineMeters(point, vertexes.get(i),
                    vertexes.get(i + 1 >= vertexes.size() ? 0 : i + 1));
            if (distanceFromPoly == -1.0 || distanceFromLine < distanceFromPoly) {
                distanceFromPoly = distanceFromLine;
            }
        }
        return distanceFromPoly;
    }
}
