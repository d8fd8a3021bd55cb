/*
 * Builds human-readable multi-line text for visit events, POIs and points. Every public method
 * begins with startBuilder, which adds a header block only when a header is given, then appends
 * field values between text fragments that decryptString rebuilds from the encoded table and key.
 * describePoiList and describePoints reuse describePoi and describePoint for each element with a
 * null header, so only the outer call carries a header. describePois and describePoi need a
 * non-null event for each non-null POI, and add a metre distance via formatDistance only when the
 * event has a location.
 */
package com.fenronor.jedai.core.internal;

import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Line;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.utils.MeasurementUtil;
import com.fenronor.jedai.common.visit.VisitEvent;

import java.util.List;
import java.util.Locale;

public final class EventFormatter {

    /**
     * Returns String description of a visit event.
     */
    public static String describeEvent(String header, VisitEvent event) {
        // The header block, if any, comes first, and everything below is appended after it.
        StringBuilder builder = startBuilder(header);
        // A null event yields only the fragment at offset 208 plus the trailing fragment at 216;
        // the same 208 fragment stands for a null POI or point elsewhere.
        if (event == null) {
            builder.append(decryptString('\udce3', 208, 8).intern());
        } else {
            // A missing location prints the fragment at offset 33 for both latitude and longitude
            // instead of throwing.
            Point loc = event.getLocation();
            builder.append(decryptString('\0', 0, 7).intern())
                    .append(event.getType())
                    .append(decryptString('\u923a', 7, 12).intern());
            builder.append(event.getTimestamp())
                    .append(decryptString('\0', 19, 14).intern())
                    .append(loc == null ? decryptString('\0', 33, 4).intern() : loc.getLatitude())
                    .append(decryptString('\u6f93', 37, 14).intern())
                    .append(loc == null ? decryptString('\0', 33, 4).intern() : loc.getLongitude())
                    .append(decryptString('\ua1ac', 51, 5).intern()).append(event.getVisitId());
            // POI details are appended only when the event carries one; otherwise the fragment at
            // 198 replaces the whole block.
            if (event.getPoi() != null) {
                Poi poi = event.getPoi();
                builder.append(decryptString('\u5761', 56, 8).intern())
                        .append(poi.getId())
                        .append(decryptString('\u5f90', 64, 10).intern())
                        .append(poi.getName())
                        .append(decryptString('\0', 74, 13).intern())
                        .append(poi.getRawType())
                        .append(decryptString('\u395e', 87, 10).intern())
                        .append(poi.getType())
                        .append(decryptString('\ub458', 97, 14).intern())
                        .append(poi.getCategory())
                        .append(decryptString('\0', 111, 10).intern())
                        .append(poi.getExtra())
                        .append(decryptString('\0', 121, 15).intern())
                        .append(poi.getLatitude())
                        .append(decryptString('\u76c6', 136, 15).intern())
                        .append(poi.getLongitude())
                ;
                // Sides are written as start and end coordinate pairs: the fragment at 163
                // separates latitude from longitude within a point, and the fragment at 165
                // separates start from end.
                if (poi.getPolygon() != null) {
                    builder.append(decryptString('\0', 151, 10).intern());
                    // The flag puts the fragment at 161 between sides but not before the first, so
                    // n sides get n-1 separators; an empty side list writes nothing after the
                    // fragment at 151.
                    boolean first = true;
                    for (Line line : poi.getPolygon().getSides()) {
                        if (!first) {
                            builder.append(decryptString('\0', 161, 2).intern());
                        }
                        builder.append(line.getStart().getLatitude())
                                .append(decryptString('\ue77f', 163, 2).intern())
                                .append(line.getStart().getLongitude())
                                .append(decryptString('\0', 165, 3).intern())
                                .append(line.getEnd().getLatitude())
                                .append(decryptString('\ue77f', 163, 2).intern())
                                .append(line.getEnd().getLongitude());
                        first = false;
                    }

                } else {
                    builder.append(decryptString('\0', 168, 14).intern());
                }

                // The algorithm type is appended whether or not a polygon was present.
                builder.append(decryptString('\0', 182, 16).intern());
                builder.append(poi.getAlgorithmType())
                ;

            } else {
                builder.append(decryptString('\0', 198, 10).intern());
            }
        }
        // Every path, including a null event, ends with the one-character fragment at 216, the
        // same one startBuilder places around the header.
        return builder.append(decryptString('\0', 216, 1).intern()).toString();
    }

    public static String describePoiList(String header, List<Poi> poiList, VisitEvent event) {
        StringBuilder builder = startBuilder(header);
        // Null and empty lists are treated alike and give the fragment at 217; otherwise each POI
        // is described in turn with no header of its own and no separator beyond what describePoi
        // adds.
        if (poiList == null || poiList.isEmpty()) {
            builder.append(decryptString('\0', 217, 10).intern());
        } else {
            for (Poi poi : poiList) {
                // describePoi dereferences event for each non-null POI, so event must be non-null
                // unless every element is null.
                builder.append(describePoi(null, poi, event));
            }
        }
        return builder.toString();
    }

    public static String describePois(String header, List<Poi> poiList, VisitEvent event) {
        StringBuilder builder = startBuilder(header);
        // Unlike describePoiList, the list is dereferenced without a null check, so a null poiList
        // throws NullPointerException; an empty one gives the fragment at 217.
        if (poiList.isEmpty()) {
            builder.append(decryptString('\0', 217, 10).intern());
        } else {
            for (Poi poi : poiList) {
                // Each POI gets its own builder, so the trailing fragment at 216 is added once per
                // entry, including null entries.
                StringBuilder builder1 = new StringBuilder();
                if (poi == null) {
                    builder1.append(decryptString('\udce3', 208, 8).intern());
                } else {
                    // event and its visit id are read for every non-null POI, and the POI polygon
                    // and event location are passed to MeasurementUtil here without any null
                    // check.
                    builder1.append(decryptString('\0', 293, 7).intern()).append(poi.getName())
                            .append(decryptString('\0', 74, 13).intern()).append(poi.getRawType())
                            .append(decryptString('\u395e', 87, 10).intern()).append(poi.getType())
                            .append(decryptString('\ub458', 97, 14).intern()).append(poi.getCategory())
                            .append(decryptString('\u83ea', 300, 10).intern())
                            .append(event.getVisitId())
                            .append(decryptString('\0', 19, 14).intern())
                            .append(poi.getLatitude())
                            .append(decryptString('\u6f93', 37, 14).intern())
                            .append(poi.getLongitude())
                            .append(decryptString('\uea0f', 310, 11).intern())
                            .append(MeasurementUtil.getDistance(new Point(poi.getLatitude(), poi.getLongitude()),
                                    event.getLocation()))
                            .append(decryptString('\u53d1', 321, 13).intern())
                            .append(MeasurementUtil.getAreaOfPoly(poi.getPolygon()))
                            .append(decryptString('\u9d65', 334, 15).intern())
                            .append(MeasurementUtil.getIsInsidePoly(poi.getPolygon(), event.getLocation()))
                            .append(decryptString('\0', 349, 19).intern())
                            .append(MeasurementUtil.getDistanceFromPoly(poi.getPolygon(), event.getLocation()))
                    ;

                    // The GeoUtils distance is added only when a location exists, unlike the
                    // MeasurementUtil values above.
                    if (event.getLocation() != null) {
                        builder1.append(decryptString('\u42f4', 368, 20).intern())
                                .append(formatDistance(event.getLocation(), poi.getLatitude(), poi.getLongitude()))
                        ;
                    }
                    // The size index is appended for every non-null POI regardless of location.
                    builder1.append(decryptString('\0', 388, 15).intern())
                            .append(poi.getPoiSizeIndex())
                    ;
                }
                builder.append(builder1.append(decryptString('\0', 216, 1).intern()).toString());
            }
        }
        return builder.toString();
    }

    /**
     * Starts a builder holding the given header, if there is one.
     */
    private static StringBuilder startBuilder(String header) {
        StringBuilder builder = new StringBuilder();
        // TextUtils.isEmpty treats null and "" alike, and either leaves the builder empty;
        // otherwise the header is framed by two copies of the 32-character fragment at 227, each
        // joined to it by the fragment at 216.
        if (!TextUtils.isEmpty(header)) {
            builder.append(decryptString('\0', 216, 1).intern())
                    .append(decryptString('\0', 227, 32).intern())
                    .append(decryptString('\0', 216, 1).intern())
                    .append(header)
                    .append(decryptString('\0', 216, 1).intern())
                    .append(decryptString('\0', 227, 32).intern())
            ;
        }
        return builder;
    }

    public static String describePoints(String header, List<Point> points) {
        StringBuilder builder = startBuilder(header);
        // Same null-or-empty rule as describePoiList; each point is rendered by describePoint with
        // no header.
        if (points == null || points.isEmpty()) {
            builder.append(decryptString('\0', 217, 10).intern());
        } else {
            for (Point point : points) {
                builder.append(describePoint(null, point));
            }
        }
        return builder.toString();
    }

    public static String describePoint(String header, Point point) {
        StringBuilder builder = startBuilder(header);
        // A null point gives the fragment at 208, otherwise the point's own toString is used, and
        // both cases end with the fragment at 216.
        if (point == null) {
            builder.append(decryptString('\udce3', 208, 8).intern());
        } else {
            builder.append(point.toString());
        }
        return builder.append(decryptString('\0', 216, 1).intern()).toString();
    }


    /**
     * Returns String description of a poi.
     */
    public static String describePoi(String header, Poi poi, VisitEvent event) {
        StringBuilder builder = startBuilder(header);
        // A null POI returns before event is touched, so event may be null only when poi is null.
        if (poi == null) {
            builder.append(decryptString('\udce3', 208, 8).intern());
        } else {
            builder.append(decryptString('\0', 216, 1).intern())
                    .append(poi.toString());
            // When the event has no location, the POI is shown without any distance.
            if (event.getLocation() != null) {
                builder.append(formatDistance(event.getLocation(), poi.getLatitude(), poi.getLongitude()));
            }

        }
        return builder.append(decryptString('\0', 216, 1).intern()).toString();
    }


    /**
     * Returns the GeoUtils distance in metres between the current location and the POI
     * coordinates, formatted with the pattern rebuilt from offset 259.
     */
    private static String formatDistance(Point currentLocation, double poiLat,
                                         double poiLong) {
        double distanceMeters = GeoUtils.distanceMeters(currentLocation.getLatitude(),
                currentLocation.getLongitude(), poiLat, poiLong);

        // Locale.ENGLISH fixes any locale-dependent number formatting in the pattern, so the text
        // does not vary with the device locale.
        return String.format(Locale.ENGLISH, decryptString('\0', 259, 34).intern(), distanceMeters);
    }

    /**
     * Holds the character data read by decryptString; each call reads length characters beginning
     * at index start.
     */
    private static char[] encoded = {};
    /**
     * Multiplied by the character index in decryptString, so index 0 contributes nothing and each
     * later character is masked by a different value.
     */
    private static long key = -5338977347292110464L;

    // Decodes a string stored in the encoded table.
    private static String decryptString(char mod, int start, int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is the stored char XOR i*key XOR mod, narrowed to 16 bits; for i = 0 the
            // key term is 0, so with mod '\0' the first char is copied unchanged. The same mod,
            // start and length always give the same string, which callers intern.
            result[i] = (char) (encoded[start + i] ^ (i * key) ^ mod);
        }
        return new String(result);
    }
}
