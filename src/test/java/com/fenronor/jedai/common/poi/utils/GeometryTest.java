/*
 * Checks the spherical helpers against values worked by hand: the distance between points, the
 * area of a ring, the distance to a side, and containment and distance for a concave polygon.
 * Points are (latitude, longitude), as the halved distance at latitude 60 shows.
 */
package com.fenronor.jedai.common.poi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class GeometryTest {

    /**
     * A one-degree square on the equator, with its corners listed around its edge.
     */
    private static final List<Point> SQUARE_DEGREE = Arrays.asList(
            new Point(0, 0), new Point(0, 1), new Point(1, 1), new Point(1, 0));

    @Test
    public void distanceIsAlongTheGreatCircle() {
        // One degree on a sphere of radius 6371009 m is 6371009 × π / 180 ≈ 111195.08 m.
        assertEquals(111195.08, SphericalUtil.computeDistanceBetweenMeters(new Point(0, 0), new Point(1, 0)), 0.1);
        // a degree of longitude shrinks with the cosine of the latitude
        assertEquals(55597.01, SphericalUtil.computeDistanceBetweenMeters(new Point(60, 0), new Point(60, 1)), 0.1);
    }

    @Test
    public void areaOfAClosedOrOpenRingInEitherDirection() {
        // R^2 * dLng * (sin lat2 - sin lat1) for the one-degree square at the equator
        double expected = 1.2363719e10;
        // The tolerance is 0.1 % of the area, about 12.4 km².
        assertEquals(expected, SphericalUtil.computeAreaSquareMeters(SQUARE_DEGREE), expected * 1e-3);
        Polygon polygon = Polygon.Builder().addVerticesArray(SQUARE_DEGREE).build();
        assertEquals(expected, MeasurementUtil.getAreaOfPoly(polygon), expected * 1e-3);
        List<Point> reversed = Arrays.asList(SQUARE_DEGREE.get(3), SQUARE_DEGREE.get(2), SQUARE_DEGREE.get(1),
                SQUARE_DEGREE.get(0));
        // The same corners in the other direction give the same unsigned area, while two points
        // enclose nothing and give exactly 0.
        assertEquals(expected, SphericalUtil.computeAreaSquareMeters(reversed), expected * 1e-3);
        assertEquals(0, SphericalUtil.computeAreaSquareMeters(SQUARE_DEGREE.subList(0, 2)), 0);
    }

    @Test
    public void distanceToASideIsPerpendicularAlongItAndToTheNearestEndBeyondIt() {
        Point start = new Point(0, 0);
        Point end = new Point(0, 1);
        // The point is 0.01 degrees north of the side's middle: 0.01 × 111195.08 ≈ 1111.95 m. Past
        // the end, at longitude 1.5, the distance is to that end, half a degree away: 55597.54 m.
        assertEquals(1111.95, PolyUtil.distanceToLineMeters(new Point(0.01, 0.5), start, end), 0.5);
        assertEquals(55597.54, PolyUtil.distanceToLineMeters(new Point(0, 1.5), start, end), 0.5);
        assertEquals(SphericalUtil.computeDistanceBetweenMeters(new Point(0.01, -0.5), start),
                PolyUtil.distanceToLineMeters(new Point(0.01, -0.5), start, end), 1e-6);
        // a side of one point
        assertEquals(1111.95, PolyUtil.distanceToLineMeters(new Point(0.01, 0), start, start), 0.5);
    }

    @Test
    public void concavePolygonContainsOnlyPointsInsideItsShape() {
        // an L: its notch at the top right lies inside the bounding box but outside the shape
        Polygon polygon = Polygon.Builder().addVerticesArray(Arrays.asList(new Point(0, 0), new Point(0, 2),
                new Point(1, 2), new Point(1, 1), new Point(2, 1), new Point(2, 0))).build();
        assertTrue(MeasurementUtil.getIsInsidePoly(polygon, new Point(0.5, 1.5)));
        assertTrue(MeasurementUtil.getIsInsidePoly(polygon, new Point(1.5, 0.5)));
        assertFalse(MeasurementUtil.getIsInsidePoly(polygon, new Point(1.5, 1.5)));
        assertFalse(MeasurementUtil.getIsInsidePoly(polygon, new Point(3, 3)));
        // (1.01, 1.5) lies in the notch, and its nearest side runs along latitude 1, 0.01 degrees
        // away, which is about 1111.95 m.
        assertEquals(1111.95, MeasurementUtil.getDistanceFromPoly(polygon, new Point(1.01, 1.5)), 1);
    }
}
