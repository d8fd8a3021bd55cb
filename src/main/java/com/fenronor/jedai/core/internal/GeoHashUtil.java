/*
 * Converts positions to geohash strings and back to cell bounds. encode narrows a longitude range
 * and a latitude range by halves, taking bits by turns and packing five bits per character, and
 * bounds replays those halvings from a hash. neighbors re-encodes points one cell away from the
 * decoded centre. precisionFor compares two full-length hashes.
 */
package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Geohashes: a position as a base-32 string whose every character halves the cell five more
 * times, longitude and latitude by turns. Places and cached POIs are filed under them.
 */
public final class GeoHashUtil {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int MAX_PRECISION = 12;

    private GeoHashUtil() {
    }

    public static String encode(LatLng2 position, int precision) {
        return encode(position.latitude, position.longitude, precision);
    }

    public static String encode(double latitude, double longitude, int precision) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        // Precision counts characters, so a precision of 0 returns an empty string.
        StringBuilder hash = new StringBuilder(precision);
        boolean evenBit = true;
        int bit = 0;
        int index = 0;
        while (hash.length() < precision) {
            double[] range = evenBit ? lonRange : latRange;
            double value = evenBit ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            // A value on the midpoint goes to the upper half. For example, encode(0, 0, 1) takes
            // bits 1, 1, 0, 0, 0 (longitude first), giving index 24, and returns "s".
            if (value >= mid) {
                index = (index << 1) | 1;
                range[0] = mid;
            } else {
                index = index << 1;
                range[1] = mid;
            }
            evenBit = !evenBit;
            // Five bits make one character; the index and the bit count then restart for the next
            // character.
            if (++bit == 5) {
                hash.append(BASE32.charAt(index));
                bit = 0;
                index = 0;
            }
        }
        return hash.toString();
    }

    /**
     * The eight cells around the given one, of the same precision.
     */
    public static List<String> neighbors(String geohash) {
        double[] cell = bounds(geohash);
        // These are one cell's height and width, so moving the centre by them lands inside the
        // adjacent cell.
        double latStep = cell[1] - cell[0];
        double lonStep = cell[3] - cell[2];
        double latitude = (cell[0] + cell[1]) / 2;
        double longitude = (cell[2] + cell[3]) / 2;
        List<String> result = new ArrayList<>(8);
        for (int dLat = -1; dLat <= 1; dLat++) {
            for (int dLon = -1; dLon <= 1; dLon++) {
                if (dLat == 0 && dLon == 0) {
                    continue;
                }
                double lat = latitude + dLat * latStep;
                // Steps past a pole are dropped, so a cell in the top or bottom row yields five
                // neighbours, not eight.
                if (lat > 90.0 || lat < -90.0) {
                    continue;
                }
                double lon = longitude + dLon * lonStep;
                // Longitude wraps across the antimeridian instead of being dropped.
                lon = lon > 180.0 ? lon - 360.0 : lon < -180.0 ? lon + 360.0 : lon;
                result.add(encode(lat, lon, geohash.length()));
            }
        }
        return result;
    }

    /**
     * The precision of the longest geohash whose cell holds both corners of the box.
     */
    public static int precisionFor(double minLatitude, double minLongitude, double maxLatitude, double maxLongitude) {
        String min = encode(minLatitude, minLongitude, MAX_PRECISION);
        String max = encode(maxLatitude, maxLongitude, MAX_PRECISION);
        int precision = 0;
        // This is the length of the common prefix of both corners' 12-character hashes: 0 when
        // they differ from the first character, 12 when they are identical.
        while (precision < MAX_PRECISION && min.charAt(precision) == max.charAt(precision)) {
            precision++;
        }
        return precision;
    }

    // {minLat, maxLat, minLon, maxLon} of the cell
    private static double[] bounds(String geohash) {
        double[] latRange = {-90.0, 90.0};
        double[] lonRange = {-180.0, 180.0};
        boolean evenBit = true;
        for (int i = 0; i < geohash.length(); i++) {
            int index = BASE32.indexOf(geohash.charAt(i));
            // Bits are read most significant first, with the same longitude-first turn order that
            // encode uses.
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = evenBit ? lonRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if (((index >> bit) & 1) == 1) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                evenBit = !evenBit;
            }
        }
        return new double[]{latRange[0], latRange[1], lonRange[0], lonRange[1]};
    }
}
