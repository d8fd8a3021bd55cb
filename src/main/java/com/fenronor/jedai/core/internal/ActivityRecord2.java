/*
 * Captures one recorded activity's start and stop times, start and stop positions and four
 * classification codes, and writes them out as a single JSON object. fromActivity copies the times
 * and codes from an Activity, loads the start and stop Location rows through the
 * LocationRecorder's database, and hands them to setLocations. writeTo then emits every field
 * after report metadata taken from the ServiceConfig. If fromActivity is not called before
 * writeTo, the record writes its defaults: zero for times and coordinates and -1 for the codes.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.JsonWriter;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.common.PrecDouble;

import java.io.IOException;
import java.io.Writer;

public final class ActivityRecord2 extends JsonSerializable {

    /**
     * Key that decode mixes into each character together with that character's index.
     */
    private static long stringKey = 6934629560866579505L;
    /**
     * Table that decode reads by offset and length; the calls in writeTo use back-to-back ranges,
     * each starting where the previous one ended (0+11=11, 11+7=18, up to 221+4=225).
     */
    private static char[] encodedChars = {};

    private long startTimestamp = 0;
    private long startTimestampLocal = 0;
    private double startLatitude = 0;
    private double startLongitude = 0;
    private double startAltitude = 0;
    private double startAccuracy = 0;
    private long stopTimestamp = 0;
    private long stopTimestampLocal = 0;
    private double stopLatitude = 0;
    private double stopLongitude = 0;
    private double stopAltitude = 0;
    private double stopAccuracy = 0;
    /**
     * -1 marks a classification code that has not yet been copied from an Activity.
     */
    private int activityType = -1;
    private int rideConfidence = -1;
    private int vehicleType = -1;
    private int role = -1;

    /**
     * Both lookups open a writable handle through the recorder's database helper. If loadLocation
     * gives null for an id, setLocations keeps that endpoint's current coordinates, which are zero
     * on a fresh record.
     */
    public final void fromActivity(Activity activity, LocationRecorder locationStore) {
        startTimestamp = activity.getStartTimestamp();
        startTimestampLocal = activity.getStartTimestampLocal();

        stopTimestamp = activity.getStopTimestamp();
        stopTimestampLocal = activity.getStopTimestampLocal();

        Location startLocation = LocationRecorder.loadLocation(locationStore.databaseHelper.openWritable(),
                activity.getStartLocationId());
        Location stopLocation = LocationRecorder.loadLocation(locationStore.databaseHelper.openWritable(),
                activity.getStopLocationId());
        setLocations(startLocation, stopLocation);

        activityType = activity.getActivityType();
        rideConfidence = activity.getRideConfidence();
        vehicleType = activity.getVehicleType();
        role = activity.getRole();
    }

    /**
     * The two endpoints are handled independently. Location accuracy is a float, so it is widened
     * to double here.
     */
    private void setLocations(Location startLocation, Location stopLocation) {
        if (null != startLocation) {
            startLatitude = startLocation.getLatitude();
            startLongitude = startLocation.getLongitude();
            startAltitude = startLocation.getAltitude();
            startAccuracy = startLocation.getAccuracy();
        }
        if (null != stopLocation) {
            stopLatitude = stopLocation.getLatitude();
            stopLongitude = stopLocation.getLongitude();
            stopAltitude = stopLocation.getAltitude();
            stopAccuracy = stopLocation.getAccuracy();
        }
    }

    @Override
    public final void writeTo(Writer writer, ServiceConfig config) throws IOException {
        JsonWriter jsonWriter = new JsonWriter(writer);
        jsonWriter.beginObject();
        jsonWriter.name(decode(0, 11, '\uc601').intern()).value(1L);
        config.source.writeReport(jsonWriter);
        // The label key is written only when a label is set, so consumers must accept objects
        // without it.
        if(null != config.label) {
            jsonWriter.name(decode(11, 7, '\0').intern()).value(config.label);
        }
        jsonWriter.name(decode(18, 4, '\u7f78').intern()).value(config.path);
        jsonWriter.name(decode(22, 14, '\0').intern()).value(startTimestamp);
        jsonWriter.name(decode(36, 19, '\0').intern()).value(startTimestampLocal);
        jsonWriter.name(decode(55, 13, '\ub7f1').intern()).value(new PrecDouble(startLatitude, 6));
        jsonWriter.name(decode(68, 14, '\0').intern()).value(new PrecDouble(startLongitude, 6));
        jsonWriter.name(decode(82, 13, '\ubcde').intern()).value(new PrecDouble(startAltitude, 2));
        jsonWriter.name(decode(95, 13, '\0').intern()).value(new PrecDouble(startAccuracy, 6));
        jsonWriter.name(decode(108, 13, '\ud57a').intern()).value(stopTimestamp);
        jsonWriter.name(decode(121, 18, '\u1677').intern()).value(stopTimestampLocal);
        jsonWriter.name(decode(139, 12, '\0').intern()).value(new PrecDouble(stopLatitude, 6));
        jsonWriter.name(decode(151, 13, '\uceb7').intern()).value(new PrecDouble(stopLongitude, 6));
        jsonWriter.name(decode(164, 12, '\ucc57').intern()).value(new PrecDouble(stopAltitude, 2));
        jsonWriter.name(decode(176, 12, '\u2e0a').intern()).value(new PrecDouble(stopAccuracy, 6));
        jsonWriter.name(decode(188, 12, '\uf535').intern()).value(activityType);
        jsonWriter.name(decode(200, 10, '\u8f37').intern()).value(rideConfidence);
        jsonWriter.name(decode(210, 11, '\ufc57').intern()).value(vehicleType);
        jsonWriter.name(decode(221, 4, '\u0f7a').intern()).value(role);
        jsonWriter.endObject();
    }

    // Decodes an obfuscated string literal from the shared character table
    private static String decode(int offset, int length, char mask) {
        // Each output char is the table char XOR (i * stringKey) XOR mask, cut to its low 16 bits
        // by the char cast; for i = 0 the index term is zero and only the mask applies.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ mask);
        }
        return new String(chars);
    }
}
