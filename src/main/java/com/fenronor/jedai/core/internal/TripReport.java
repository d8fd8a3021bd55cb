package com.fenronor.jedai.core.internal;

import android.util.JsonWriter;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class TripReport {
    // Key and packed character table used to decode the obfuscated strings
    private static long stringKey;
    private static char[] stringTable;

    private static final JedAILogger logger;

    static {
        initStringTable();
        logger = JedAILogger.getLogger(TripReport.class);
    }

    public String reportId;

    private String userId;
    private String deviceId;
    private String appVersion;
    private String tripLabel;
    private Point origin;
    private List<Point> points;
    public MetricsSource summary;
    private List<PointData> places;
    private PointData home;
    private List<Activity> activities;
    private List<LocationFix> rides;

    /**
     * Create a structured TripReport that can be serialized into json
     */
    public TripReport(String userId, String deviceId, String appVersion, String tripLabel,
                      Point origin, List<Point> points, MetricsSource summary,
                      List<PointData> places, PointData home, List<Activity> activities, List<LocationFix> rides) {
        this.reportId = UUID.randomUUID().toString();
        this.userId = userId;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.tripLabel = tripLabel;
        this.origin = origin;
        this.points = points;
        this.summary = summary;
        this.places = places;
        this.home = home;
        this.activities = activities;
        this.rides = rides;
    }

    /**
     * Serialize the full structure into JSON
     * @return  the JSON text, or null if writing failed
     */
    public final String toJson() {
        try {
            StringWriter sw = new StringWriter();
            BufferedWriter br = new BufferedWriter(sw);

            JsonWriter jw = new JsonWriter(br);
            jw.beginObject();
            jw.name(decodeString('\ue3a9', 47, 8).intern()).value(userId);
            jw.name(decodeString('\0', 55, 13).intern()).value(deviceId);
            jw.name(decodeString('\udea5', 68, 7).intern()).value(appVersion);
            jw.name(decodeString('\0', 75, 12).intern()).value(reportId);
            jw.name(decodeString('\0', 87, 16).intern()).value(tripLabel);

            writeDistances(jw);

            jw.name(decodeString('\uc147', 139, 5).intern());
            jw.beginObject();
            jw.name(decodeString('\0', 144, 2).intern()).value(summary.getRatio());
            jw.name(decodeString('\0', 146, 3).intern()).value(summary.getValue());
            jw.name(decodeString('\u387c', 149, 3).intern()).value(summary.getCount());
            jw.name(decodeString('\0', 152, 21).intern()).value(summary.isEnabled());
            jw.name(decodeString('\uce19', 173, 8).intern()).value(0.0);
            jw.name(decodeString('\ua9de', 181, 8).intern()).value(0.0);
            jw.name(decodeString('\0', 189, 11).intern()).value(summary.getName());
            jw.name(decodeString('\uf438', 200, 11).intern()).value(summary.getLabel());
            jw.name(decodeString('\u1ce3', 211, 8).intern()).value(summary.getStartTime());
            jw.name(decodeString('\0', 219, 14).intern()).value(summary.isConnected());
            jw.name(decodeString('\0', 233, 14).intern()).value(summary.getEndTime());
            jw.name(decodeString('\0', 247, 19).intern()).value(false);
            jw.name(decodeString('\0', 266, 9).intern());
            jw.beginArray();
            jw.endArray();
            jw.name(decodeString('\u2f7a', 277, 10).intern());
            jw.beginArray();
            jw.endArray();
            jw.endObject();

            writePlaces(jw);
            if (Objects.nonNull(home)) {
                jw.name(decodeString('\uf318', 332, 17).intern());
                writePlace(jw, home);
            }
            writeActivities(jw);
            writeRides(jw);
            jw.endObject();
            br.close();
            sw.close();

            return sw.toString();
        }
        catch (IOException ioe) {
            logger.error(decodeString('\u405e', 0, 47).intern(), ioe.getMessage());
        }
        return null;
    }

    private void writeDistances(JsonWriter jw) throws IOException {
        // Get the min distance away
        double originMin = -1.0;
        if (Objects.nonNull(origin)) {
            originMin = GeoUtils.distanceMeters(summary.getValue(), summary.getCount(),
                    origin.getLatitude(), origin.getLongitude()) / 1000.0;
        }
        double routeMin = -1.0;
        if (Objects.nonNull(points) && points.size() > 0) {
            routeMin = Double.MAX_VALUE;
            for (Point destination : points) {
                double distance = GeoUtils.distanceMeters(summary.getValue(), summary.getCount(),
                        destination.getLatitude(), destination.getLongitude()) / 1000.0;
                if (distance < routeMin)
                    routeMin = distance;
            }
        }

        jw.name(decodeString('\0', 103, 18).intern()).value(originMin);
        jw.name(decodeString('\ubcdf', 121, 18).intern()).value(routeMin);
    }

    private void writePlaces(JsonWriter jw) throws IOException {
        jw.name(decodeString('\0', 287, 11).intern());
        jw.beginArray();
        if (Objects.nonNull(places)) {
            for (PointData point : places) {
                writePlace(jw, point);
            }
        }
        jw.endArray();
    }

    private static void writePlace(JsonWriter jw, PointData point) throws IOException {
        jw.beginObject();
        if (Objects.nonNull(point)) {
            jw.name(decodeString('\0', 144, 2).intern()).value(point.getId());
            jw.name(decodeString('\0', 152, 21).intern()).value(point.getStartTime());
            jw.name(decodeString('\uc5f8', 298, 20).intern()).value(point.getEndTime());
            jw.name(decodeString('\0', 146, 3).intern()).value(point.getRadius());
            jw.name(decodeString('\u387c', 149, 3).intern()).value(point.getLongitude());
            jw.name(decodeString('\uce19', 173, 8).intern()).value(point.getLatitude());
            jw.name(decodeString('\ua9de', 181, 8).intern()).value(point.getSpeed());
            jw.name(decodeString('\0', 189, 11).intern()).value(point.getAddress());
            jw.name(decodeString('\uf438', 200, 11).intern()).value(point.getLabel());
            jw.name(decodeString('\0', 318, 7).intern()).value(point.isEnabled());
            jw.name(decodeString('\uf459', 325, 7).intern()).value(point.isActive());
        }
        jw.endObject();
    }

    private void writeActivities(JsonWriter jw) throws IOException {
        jw.name(decodeString('\0', 349, 15).intern());
        jw.beginArray();
        if (Objects.nonNull(activities)) {
            for (Activity act : activities) {
                jw.beginObject();
                jw.name(decodeString('\0', 364, 21).intern()).value(act.getStartTimestampLocal());
                jw.name(decodeString('\0', 385, 20).intern()).value(act.getStopTimestampLocal());
                jw.name(decodeString('\0', 405, 13).intern()).value(act.getActivityType());
                jw.name(decodeString('\u5f9a', 418, 10).intern()).value(act.getRideConfidence());
                jw.name(decodeString('\uda9b', 428, 12).intern()).value(act.getVehicleType());
                jw.name(decodeString('\0', 144, 2).intern()).value(act.getId());
                jw.name(decodeString('\u16f4', 440, 17).intern()).value(act.getStartLocationId());
                jw.name(decodeString('\0', 457, 16).intern()).value(act.getStopLocationId());
                jw.endObject();
            }
        }
        jw.endArray();
    }

    private void writeRides(JsonWriter jw) throws IOException {
        jw.name(decodeString('\u9239', 473, 9).intern());
        jw.beginArray();
        if (Objects.nonNull(rides)) {
            for (LocationFix ride : rides) {
                jw.beginObject();
                jw.name(decodeString('\0', 144, 2).intern()).value(ride.getTime());
                jw.name(decodeString('\uc08e', 482, 19).intern()).value(ride.getElapsedTime());
                jw.name(decodeString('\0', 146, 3).intern()).value(ride.getLatitude());
                jw.name(decodeString('\u387c', 149, 3).intern()).value(ride.getLongitude());
                jw.name(decodeString('\uce19', 173, 8).intern()).value(ride.getAltitude());
                jw.name(decodeString('\ua9de', 181, 8).intern()).value(ride.getAccuracy());
                jw.name(decodeString('\0', 501, 5).intern()).value(ride.getSpeed());
                jw.name(decodeString('\0', 506, 7).intern()).value(ride.getBearing());
                jw.name(decodeString('\u1d99', 513, 8).intern()).value(ride.getProvider());
                jw.name(decodeString('\0', 189, 11).intern()).value(ride.getSummary());
                jw.name(decodeString('\uf438', 200, 11).intern()).value(ride.getSummary());
                jw.name(decodeString('\u0688', 521, 9).intern()).value(ride.getScore());
                jw.name(decodeString('\0', 530, 19).intern()).value(ride.getSatelliteCount());
                jw.endObject();
            }
        }
        jw.endArray();
    }

    // Decodes a string of the given length from the packed table, starting at offset
    private static String decodeString(char mask, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }

    static void initStringTable() {
        try {
            stringKey = 504210152075945201L;
            char[] chars = new char[549];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 549);
            stringTable = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
