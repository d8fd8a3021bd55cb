package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.poi.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Rules that the location jobs rest on: choosing between detection intervals, telling a changed
 * listener request from the one in force, a track buffer left empty by speed spikes, the distance
 * that makes a visit far from a place, and the geohash cells under which places are filed and found.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {

    @Test
    public void intervalWithTheLatestStartWinsAndTheMinimumLeavesTheBaseOut() {
        IntervalMerger merger = new IntervalMerger();
        Interval base = new Interval(30, 40);
        List<Equivalent> candidates = Arrays.<Equivalent>asList(new Interval(10, 20), new Interval(20, 25), base);

        Interval max = (Interval) merger.selectMax(candidates, base);
        assertEquals(30, max.start);
        assertEquals(40, max.end);

        Interval min = (Interval) merger.selectMin(candidates, base);
        assertEquals(20, min.start);
        assertEquals(25, min.end);
    }

    @Test
    public void everyKindOfRequestDiffersFromAnotherOnlyWhenItsContentDoes() {
        assertFalse(new Interval(10, 20).isEquivalentTo(new Interval(10, 20)));
        assertTrue(new Interval(10, 20).isEquivalentTo(new Interval(10, 25)));
        assertFalse(new Sample(0f, 5000L).isEquivalentTo(new Sample(0f, 5000L)));
        assertTrue(new Sample(0f, 5000L).isEquivalentTo(new Sample(0f, 1000L)));
        assertFalse(new TagSet(new HashSet<>(Arrays.asList("a", "b"))).isEquivalentTo(new TagSet(new HashSet<>(Arrays.asList("b", "a")))));
        assertTrue(new TagSet(new HashSet<>(Arrays.asList("a"))).isEquivalentTo(new TagSet(new HashSet<>(Arrays.asList("a", "b")))));
    }

    @Test
    public void aTrackBufferThatASpeedSpikeEmptiedRefusesTheNextPoint() {
        Location location = new Location("gps");
        TrackBuffer buffer = new TrackBuffer(new Pair<>(1L, location));
        assertTrue(buffer.removeByTimestamp(1L));
        assertFalse(buffer.tryAdd(new Pair<>(2L, location), 10.0));
    }

    @Test
    public void visitIsFarFromAPointOnlyBeyond120Km() {
        VisitRecord visit = new VisitRecord(0L, 0L, 0L, 0L, 48.8566, 2.3522, 0.0, 10, null, null, null);

        assertFalse(DistanceChecker.isFarFrom(visit, new Point(48.8049, 2.1204)));   // about 18 km
        assertFalse(DistanceChecker.isFarFrom(visit, new Point(49.8941, 2.2958)));   // about 115 km
        assertTrue(DistanceChecker.isFarFrom(visit, new Point(50.6292, 3.0573)));    // about 200 km
        assertFalse(DistanceChecker.isFarFrom(null, new Point(50.6292, 3.0573)));
        assertFalse(DistanceChecker.isFarFrom(visit, null));
    }

    @Test
    public void placesAreFiledUnderTheGeohashCellAndItsNeighbours() {
        assertEquals("ezs42", GeoHashUtil.encode(42.605, -5.603, 5));

        String cell = GeoHashUtil.encode(52.5200, 13.4050, 6);
        List<String> neighbours = GeoHashUtil.neighbors(cell);
        assertEquals(8, new HashSet<>(neighbours).size());
        assertFalse(neighbours.contains(cell));
        // Moved by less than a cell (about 0.0055 by 0.011 degrees) on any side, a point stays in the
        // cell or falls in one of its neighbours.
        double[][] offsets = {{0.005, 0}, {-0.005, 0}, {0, 0.01}, {0, -0.01}, {0.005, 0.01}, {-0.005, -0.01}};
        for (double[] offset : offsets) {
            String outside = GeoHashUtil.encode(52.5200 + offset[0], 13.4050 + offset[1], 6);
            assertTrue(outside.equals(cell) || neighbours.contains(outside));
        }

        // Two corners in one small cell share a long hash; corners far apart share none.
        assertTrue(GeoHashUtil.precisionFor(52.5200, 13.4050, 52.5201, 13.4051) >= 6);
        assertEquals(0, GeoHashUtil.precisionFor(-33.8688, 151.2093, 52.5200, 13.4050));
    }
}
