/*
 * Finds personal POIs around a device location in three stages whose types chain together.
 * findPoisNear asks the inherited poiManager for POIs of this algorithm type inside a box about
 * 100 m to each side. filterWithinDistance keeps those under 100 m by true distance and pairs each
 * with its distance. sortAndLimit orders the pairs nearest first and keeps no more than ten. Every
 * method except the constructor steps the static counters tick and tock modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.smartpoi.SmartPoiAlgorithmType;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Finds personal POIs around a point.
 */
public final class PersonalPoiSearch extends AbstractPoiAlgorithm {
    private static long key = 674491394875020403L;
    private static int tock;
    private static int tick = 1;

    public PersonalPoiSearch(final SmartPoiAlgorithmType algorithmType, final ConfigSnapshot configSnapshot, final JedAIApiInternal context,
                             final PersonalPoiManager personalPoiManager) {
        super(algorithmType, configSnapshot, context, personalPoiManager);
    }

    /**
     * Find all POIs in the square around the device's location, about 100 m to each side of it.
     */
    public final List<Poi> findPoisNear(Point deviceLocation) {
        int next = tock + 55;
        tick = next % 128;
        final double latitude = deviceLocation.getLatitude();
        final double longitude = deviceLocation.getLongitude();

        GeoUtils.degreesPerMeter();

        // 0.0008993203354928917 degrees of latitude are about 100 m; a degree of longitude
        // shrinks with the cosine of the latitude
        final String latStr = String.valueOf(latitude + 0.0008993203354928917);
        final String latStr2 = String.valueOf(latitude - 0.0008993203354928917);
        // A degree of longitude shrinks with cos(latitude), so the span widens away from the
        // equator. At latitude 60, cos is 0.5 and the span doubles to about 0.0017986 degrees;
        // near the poles it grows very large.
        final double lngSpan = 0.0008993203354928917 / Math.cos(Math.toRadians(latitude));
        final String lngStr = String.valueOf(longitude + lngSpan);
        final String lngStr2 = String.valueOf(longitude - lngSpan);

        // The bounds go in as strings in the order south, north, west, east, followed by the
        // algorithm type id; the last two arguments are passed as null.
        List<Poi> pPoiList = poiManager.getPersonalPoiList(decode("").intern(),
                new String[] { latStr2, latStr, lngStr2, lngStr,
                               String.valueOf(algorithmType.getAlgorithmTypeId()) }, null, null);
        // A null result becomes an empty list, so callers never get null back.
        if (pPoiList == null) {
            pPoiList = new ArrayList<>();
        }

        next = tock + 59;
        tick = next % 128;
        return pPoiList;
    }

    /**
     * Keeps the POIs closer than 100 m to the device location, paired with their distance.
     */
    public static List<Pair<Poi, Double>> filterWithinDistance(final List<Poi> poiList, final Point deviceLocation) {
        // Keeps the input order, and an empty list gives an empty result. Android's
        // Location.distanceTo returns metres as a float, which is widened here to double.
        final List<Pair<Poi, Double>> resultList = new ArrayList<>();
        final Iterator<Poi> iterator = poiList.iterator();
        int next = tock + 59;
        tick = next % 128;
        while (iterator.hasNext()) {
            final Poi poi = iterator.next();
            final Location location1 = new Location("");
            location1.setLatitude(deviceLocation.getLatitude());
            location1.setLongitude(deviceLocation.getLongitude());

            final Location location2 = new Location("");
            location2.setLatitude(poi.getLatitude());
            location2.setLongitude(poi.getLongitude());

            final double distance = location1.distanceTo(location2);
            // The test is strictly less than, so a POI at exactly 100.0 m is dropped. This pass
            // also removes box corners, which lie up to about 141 m away.
            if (distance < 100.0) {
                resultList.add(new Pair<>(poi, distance));
                next = tick + 53;
                tock = next % 128;
            }
        }
        return resultList;
    }

    public final List<Poi> sortAndLimit(final List<Pair<Poi, Double>> poiListWithDis) {
        List<Poi> poiList = new ArrayList<>();
        // Sorts the caller's own list in place, ascending by distance, so the caller sees the new
        // order as well.
        Collections.sort(poiListWithDis, new Comparator<Pair<Poi, Double>>() {
            @Override
            public int compare(final Pair<Poi, Double> o1, final Pair<Poi, Double> o2) {
                return o1.second.compareTo(o2.second);
            }
        });

        // POIs are taken from the nearest end of the sorted list, no more than ten: with 14 pairs
        // possibleSize is 10, and with 3 pairs it is 3.
        final int possibleSize = Math.min(poiListWithDis.size(), 10);
        int next = tick + 121;
        tock = next % 128;
        int index = 0;
        while (index < possibleSize) {
            next = tock + 115;
            tick = next % 128;
            if (next % 2 == 0) {
                poiList.add(poiListWithDis.get(index).first);
                index += 67;
                continue;
            }
            poiList.add(poiListWithDis.get(index).first);
            index++;
        }
        return poiList;
    }

    /**
     * The first char is a seed. Each later char at position j is XORed with j * seed and with key,
     * keeping the low 16 bits, so the result is one char shorter than the input.
     */
    private static String decode(final String text) {
        int next = tick + 9;
        tock = next % 128;
        final char[] chars = text != null ? text.toCharArray() : null;
        final char first = chars[0];
        final char[] res2 = new char[chars.length - 1];
        for (int j = 1; j < chars.length; j++) {
            next = tick + 83;
            tock = next % 128;
            res2[j - 1] = (char) (chars[j] ^ j * first ^ key);
        }
        return new String(res2);
    }
}
