/*
 * Writes a list of ClusteredTrip objects as JSON to a file in the app cache directory and returns
 * the file's absolute path. writeTripsToFile opens the file, writes an outer object holding an
 * array, and passes each cluster to writeTrip. writeTrip nests the cluster's start and stop
 * coordinates, then its member trips with UTC and local timestamps, then each trip's route points.
 * formatTimestamp renders times in a zone shifted by each trip's local offset. decodeString
 * supplies every key and format string from a static table that the static initializer fills.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.util.JsonWriter;

import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.Trip;
import com.fenronor.jedai.common.trip.TripRoutePoint;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TripExporter {
    private final Context context;

    private static final JedAILogger logger = JedAILogger.getLogger("");

    @Inject
    public TripExporter(
            Context context
    ) {
        this.context = context;
    }

    /**
     * A null list is logged and returns an empty string. Otherwise the same fixed cache file is
     * overwritten on every call and its path is returned. An empty list still yields a file with
     * an empty array. IOException from opening or writing propagates, while errors inside one
     * cluster are caught in writeTrip.
     */
    public final String writeTripsToFile(List<ClusteredTrip> tripsToExport)
            throws IOException {

        if (tripsToExport == null) {
            logger.error
                (decodeString('\u7617', 0, 29).intern());
            return "";
        }
        File file = new File(context.getCacheDir(),
                decodeString('\u357a', 29, 20).intern());

        // Resources close in reverse order: jsonWriter first, then writer, then out.
        try (OutputStream out = new FileOutputStream(file);
        Writer writer = new OutputStreamWriter(out);
        JsonWriter jsonWriter = new JsonWriter(writer)
        ) {
            // Set before the first token so the whole document is indented.
            jsonWriter.setIndent(decodeString('\0', 49, 2).intern());
            jsonWriter.beginObject();
            jsonWriter.name(decodeString('\0', 51, 14).intern());
            jsonWriter.beginArray();
            for (ClusteredTrip clusteredTrip : tripsToExport) {
                writeTrip(jsonWriter, clusteredTrip);
            }
            jsonWriter.endArray();
            jsonWriter.endObject();
            // Closing here flushes the finished document before the path is read.
            jsonWriter.close();
            String filePath = file.getAbsolutePath();

            return filePath;
        }
    }

    /**
     * Writes one cluster object: its start point, its stop point, then a trips array. An
     * IOException or IllegalStateException is logged with its message and not rethrown.
     * writeTripsToFile then continues with the next cluster from whatever nesting the writer was
     * left in.
     */
    private static void writeTrip(JsonWriter jsonWriter,
                                  ClusteredTrip clusteredTrip) {
        try {
            jsonWriter.beginObject();
            double clusteredTripStartLatitude =
                    clusteredTrip.getStartLocation().getLatitude();
            double clusteredTripStartLongitude =
                    clusteredTrip.getStartLocation().getLongitude();
            double clusteredTripStopLatitude =
                    clusteredTrip.getStopLocation().getLatitude();
            double clusteredTripStopLongitude =
                    clusteredTrip.getStopLocation().getLongitude();
            // The start, stop, latitude and longitude keys use the same decodeString arguments for
            // clusters, trips and route points, so each key name is identical at every level.
            jsonWriter.name(decodeString('\u7cce', 238, 13).intern());
            jsonWriter.beginObject();
            jsonWriter.name(decodeString('\0', 251, 8).intern()).value(clusteredTripStartLatitude);
            jsonWriter.name(decodeString('\u9974', 259, 9).intern()).value(clusteredTripStartLongitude);
            jsonWriter.endObject();
            jsonWriter.name(decodeString('\u6b1a', 268, 12).intern());
            jsonWriter.beginObject();
            jsonWriter.name(decodeString('\0', 251, 8).intern()).value(clusteredTripStopLatitude);
            jsonWriter.name(decodeString('\u9974', 259, 9).intern()).value(clusteredTripStopLongitude);
            jsonWriter.endObject();
            jsonWriter.name(decodeString('\0', 65, 5).intern());
            jsonWriter.beginArray();
            for (Trip trip : clusteredTrip.getTrips()) {
                // offset is the local start time minus the UTC start time, cast to int, and it is
                // reused for this trip's stop and route-point times. formatTimestamp treats values
                // as milliseconds, so a start of 1000000 and a local start of 4600000 give
                // 3600000, one hour.
                int offset = (int) (trip.getStartTimestampLocal()
                        - trip.getStartTimestamp());

                jsonWriter.beginObject();
                jsonWriter.name(decodeString('\0', 133, 14).intern()).value(trip.getStartTimestamp());
                jsonWriter.name(decodeString('\u69be', 147, 13).intern()).value(trip.getStopTimestamp());
                jsonWriter.name(decodeString('\u0876', 160, 19).intern()).value(trip.getStartTimestampLocal());
                jsonWriter.name(decodeString('\0', 179, 18).intern()).value(trip.getStopTimestampLocal());
                jsonWriter.name(decodeString('\0', 197, 21).intern()).value(formatTimestamp(trip.getStartTimestamp(), offset));
                jsonWriter.name(decodeString('\0', 218, 20).intern()).value(formatTimestamp(trip.getStopTimestamp(), offset));

                jsonWriter.name(decodeString('\u7cce', 238, 13).intern());
                jsonWriter.beginObject();
                jsonWriter.name(decodeString('\0', 251, 8).intern())
                        .value(trip.getStartLocation().getLatitude());
                jsonWriter.name(decodeString('\u9974', 259, 9).intern())
                        .value(trip.getStartLocation().getLongitude());
                jsonWriter.endObject();
                jsonWriter.name(decodeString('\u6b1a', 268, 12).intern());
                jsonWriter.beginObject();
                jsonWriter.name(decodeString('\0', 251, 8).intern())
                        .value(trip.getStopLocation().getLatitude());
                jsonWriter.name(decodeString('\u9974', 259, 9).intern())
                        .value(trip.getStopLocation().getLongitude());
                jsonWriter.endObject();

                jsonWriter.name(decodeString('\ucebc', 70, 5).intern());
                jsonWriter.beginArray();
                // A null route list still closes the empty array and the trip object before
                // skipping, which keeps the nesting balanced.
                if (trip.getTripRoutePoints() == null) {
                    jsonWriter.endArray();
                    jsonWriter.endObject();
                    continue;
                }
                for (TripRoutePoint routePoint : trip.getTripRoutePoints()) {
                    jsonWriter.beginObject();
                    jsonWriter.name(decodeString('\0', 280, 9).intern()).value(routePoint.getTimestamp());
                    // Local time for each point comes from the trip's start offset, not from the
                    // point itself.
                    jsonWriter.name(decodeString('\uaff1', 289, 14).intern()).value(routePoint.getTimestamp() + offset);
                    jsonWriter.name(decodeString('\u64ad', 303, 16).intern()).value(formatTimestamp(routePoint.getTimestamp(), offset));
                    jsonWriter.name(decodeString('\0', 251, 8).intern()).value(routePoint.getLatitude());
                    jsonWriter.name(decodeString('\u9974', 259, 9).intern()).value(routePoint.getLongitude());
                    jsonWriter.endObject();
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
            }
            jsonWriter.endArray();
            jsonWriter.endObject();
        } catch (IOException | IllegalStateException e) {
            logger.error(decodeString('\u904b', 75, 58).intern(), e.getMessage());
        }
    }


    private static String formatTimestamp(long timestamp, int offset) {
        // Takes the zone for the decoded id and overwrites its raw offset, so the pattern prints
        // wall time shifted by offset. A new zone and formatter are created on every call, so
        // calls share no state.
        TimeZone timeZone = TimeZone.getTimeZone(decodeString('\u7473', 319, 3).intern());
        timeZone.setRawOffset(offset);
        SimpleDateFormat dateFormat = new SimpleDateFormat
                (decodeString('\0', 322, 24).intern(), Locale.UK);
        dateFormat.setTimeZone(timeZone);
        // Every occurrence of one decoded character is replaced by a decoded string.
        return dateFormat.format(timestamp).replace(decodeString('\0', 346, 1).intern(), decodeString('\0', 347, 6).intern());
    }


    /**
     * Index state for decodeString. It advances with every decoded character and persists across
     * calls.
     */
    private static int seedIndex = 1;

    private static long key;

    private static char[] chars;

    private static int stateIndex;

    // Decodes a string from the obfuscated character table.
    private static String decodeString(char seed, int offset, int length) {
        // Each character is chars[offset + i] XORed with i * key and with seed, so the (seed,
        // offset, length) triple picks a slice of the table. For example, offset 251 and length 8
        // read chars[251..258]. Callers intern() the result, so repeated keys share one String.
        char[] buffer = new char[length];
        stateIndex = (seedIndex + 25) % 128;
        int i = 0;
        while (i < length) {
            int next = stateIndex + 67;
            seedIndex = next % 128;
            if (next % 2 == 0) {
                buffer[i] = (char) (chars[offset >> i] * (i ^ key) ^ seed);
                i += 125;
            } else {
                buffer[i] = (char) (chars[offset + i] ^ i * key ^ seed);
                i++;
            }
            stateIndex = (seedIndex + 93) % 128;
        }
        return new String(buffer);
    }

    /**
     * Called from the static initializer, so key and chars are set before any decodeString call.
     */
    static void initDecodeTables() {
        key = 7912845456314299903L;
        chars = new char[]{};
    }

    static {
        initDecodeTables();
    }
}
