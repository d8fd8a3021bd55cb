/*
 * Turns the stored location rows between two timestamps into a list of TripSegment objects, each
 * describing a long, fast jump between two stretches of recorded points. getLocations opens a
 * query cursor through openCursor, lets hasEnoughRows check that it holds at least two rows and
 * sits on the first, then hands it to buildSegments, which walks the remaining rows in cursor
 * order. buildSegments rotates three TrackBuffer instances (preprevious, prev, cur) and tests for
 * a break each time cur.spansFiveMinutes() holds. Any Throwable, a null cursor or too few rows
 * yields an empty list. Log message texts come from decodeString over a static table filled when
 * the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the stored location points of a time interval and splits them into trip segments
 * by comparing consecutive points kept in rotating track buffers.
 */
@Singleton
public class LocationHistoryReader implements LocationQuery {

    
    /**
     * Minimum gap between the last point of prev and the first point of cur for a break: 15 * 60 *
     * 1000 = 900,000 ms, that is 15 minutes.
     */
    private static final long SEGMENT_BREAK_TIME_THRESHOLD_MS = 15 * 60 * 1000L;

    
    /**
     * Minimum straight-line distance in metres for a break: 120 * 1000 = 120,000 m, that is 120
     * km, compared against a Location.distanceTo result.
     */
    private static final double MIN_SEGMENT_DISPLACEMENT_M = 120 * 1000.0;

    private final Context context;
    private final LocationRecorder historyStore;
    private final CountryResolver addressResolver;

    // ==========================================================================
    // Construction
    // ==========================================================================

    @Inject
    public LocationHistoryReader(
            android.content.Context context,
            LocationRecorder historyStore,
            CountryResolver addressResolver) {
        this.context = context;
        this.historyStore = historyStore;
        this.addressResolver = addressResolver;
    }

    // ==========================================================================
    // Public API
    // ==========================================================================

    @Override
    public final List<TripSegment> getLocations(long startTimestampMs, long endTimestampMs) {
        // try-with-resources accepts a null cursor and skips close() for it, so the null returns
        // from openCursor reach hasEnoughRows instead of throwing here.
        try (Cursor cursor = openCursor(startTimestampMs, endTimestampMs)) {
            // On success hasEnoughRows has already moved the cursor to its first row, which
            // buildSegments relies on.
            if (!hasEnoughRows(cursor, startTimestampMs, endTimestampMs)) {
                log.fine(decodeString(0, '\0', 69).intern(),
                        startTimestampMs, endTimestampMs);
                return Collections.emptyList();
            }
            log.info(decodeString(69, '\ue23d', 50).intern(),
                    startTimestampMs, endTimestampMs);

            return buildSegments(cursor);

        } catch (Throwable e) {
            // Catching Throwable means any failure in querying, reading rows or resolving
            // countries gives the caller an empty list, never an exception.
            log.error(e, decodeString(119, '\ub152', 40).intern());
            return Collections.emptyList();
        }
    }

    // ==========================================================================
    // Internals
    // ==========================================================================

    private Cursor openCursor(long startMs, long endMs) {
        // An inverted range returns null, which hasEnoughRows then reports and turns into an empty
        // result.
        if (startMs > endMs) {
            LocationRecorder.logger.fine(LocationRecorder.decode('\0', 15, 63).intern(), startMs, endMs);
            return null;
        }

        // A null database also yields a null cursor; otherwise the two bound arguments below fill
        // the selection placeholders in start, end order.
        SQLiteDatabase database = historyStore.databaseHelper.openWritable();
        if (database != null) {
            String selection = LocationRecorder.decode('\0', 78, 37).intern();

            String[] selectionArgs = new String[]{
                    String.valueOf(startMs),
                    String.valueOf(endMs)
            };

            // The sort order is built from two decoded parts joined together; buildSegments
            // depends on whatever row order this produces.
            String sortOrder = LocationRecorder.decode('\0', 115, 12).intern()
                    + LocationRecorder.decode('\u42b1', 132, 4).intern();

            return database.query(LocationRecorder.decode('\0', 136, 8).intern(),
                    LocationHistoryContract.PROJECTION_ALL,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
        } else {
            return null;
        }
    }

    private List<TripSegment> buildSegments(Cursor cursor) {

        // The cursor is already on its first row, so this reads the seed point before the loop
        // advances with moveToNext.
        Location lastLocation = LocationRecorder.readLocation(cursor);
        if (lastLocation == null) {
            log.error(decodeString(159, '\uf338', 42).intern());
            return Collections.emptyList();
        }
        // Column 0 holds the row id that is paired with each Location throughout.
        long lastId = cursor.getLong(0);

        List<TripSegment> segments = new ArrayList<>();

        TrackBuffer preprevious;
        TrackBuffer prev;
        TrackBuffer cur;
        // startLocation is the last accepted point and previousPoint the one accepted before it;
        // both start at the first row.
        Pair<Long, Location> previousPoint = new Pair<>(lastId, lastLocation);
        Pair<Long, Location> endLocation = new Pair<>(lastId, lastLocation);
        Pair<Long, Location> startLocation = endLocation;
        // All three buffers start with the same seed point, so prev and preprevious are never
        // empty on the first break test.
        cur = new TrackBuffer(endLocation);
        prev = new TrackBuffer(endLocation);
        preprevious = new TrackBuffer(endLocation);

        while (cursor.moveToNext()) {
            Location currentLocation = LocationRecorder.readLocation(cursor);
            if (currentLocation == null) {
                log.warning(decodeString(201, '\u9bb8', 24).intern());
                continue;
            }
            long rowId = cursor.getLong(0);

            // Skip a point at the same coordinates as the last accepted one
            if (isSameLocation(currentLocation, startLocation.second)) {
                log.finest(decodeString(225, '\u4799', 52).intern(),
                        currentLocation.getTime(),
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                continue;
            }

            float distanceFromLast = currentLocation.distanceTo(startLocation.second);
            long durationFromLast = currentLocation.getTime() - startLocation.second.getTime();
            // Location.distanceTo gives metres and getTime milliseconds, so this is km/h: 1,000 m
            // over 3,600,000 ms gives 3600 * 1000 / 3600000 = 1. The arithmetic is float, so a
            // zero duration with nonzero distance gives Infinity and is treated as a spike.
            double speedFromLast = 3600.0f * distanceFromLast
                    / durationFromLast;

            // A speed spike drops the last accepted point and steps back to the one before it
            if (speedFromLast >= 1250) {
                log.finest(decodeString(277, '\u26fa', 57).intern(),
                        currentLocation.getTime(),
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude());
                // The row id of the last accepted point is passed; if cur then has no points, the
                // older buffers move forward and preprevious stays shared with prev.
                cur.removeByTimestamp(startLocation.first);
                if( cur.points.size() <= 0 ) {
                    // the current buffer became empty: fall back to the older ones
                    cur = prev;
                    prev = preprevious;
                }
                // Only startLocation steps back; previousPoint is unchanged, so consecutive spikes
                // all fall back to that same point.
                startLocation = new Pair<>(previousPoint.first, previousPoint.second);
                continue;
            }

            Pair<Long, Location> p = new Pair<>(rowId, currentLocation);
            // When tryAdd refuses the point for this speed, the else branch below starts a new
            // buffer with it instead.
            if( cur.tryAdd(p, speedFromLast)) {

                log.finest(decodeString(425, '\u5e42', 68).intern(),
                        currentLocation.getTime(),
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                if( cur.spansFiveMinutes() ) {
                    // this is possible place, where we might decide to have segment break
                    // since there is enough points in this buffer to possibly produce segment

                    Pair<Long, Location> prevStart;
                    if (prev.points.size() > 0) {
                        prevStart = prev.points.get(0);
                    } else {
                        prevStart = null;
                    }
                    // Distance runs from the first point of prev to the new point, not between the
                    // two buffers' edges.
                    float distanceFromPrevious = currentLocation.distanceTo(prevStart.second);

                    Pair<Long, Location> curStart;
                    if (cur.points.size() > 0) {
                        curStart = cur.points.get(0);
                    } else {
                        curStart = null;
                    }

                    // The interval is the time gap between the last point of prev and the first
                    // point of cur, so speedFromPrevious mixes that gap with the wider distance
                    // above.
                    long interval = curStart.second.getTime() - prev.getLast().second.getTime();
                    double speedFromPrevious = 3600.0f
                            * distanceFromPrevious
                            / (interval);

                    // Example: 500,000 m with an interval of 3,600,000 ms gives 500 km/h; it
                    // exceeds 180, stays below 1250, and with 500 km over 120 km and 60 minutes
                    // over 15, a segment is recorded.
                    if (isSegmentBreak(distanceFromPrevious, interval, speedFromPrevious)) {
                        Pair<Long,Location> segmentStart;
                        if(prev.points.size() >0 ){
                            segmentStart = prev.points.get(0);
                        }
                        else {
                            segmentStart = null;
                        }

                        Pair<Long,Location> segmentEnd = cur.getLast();
                        // Segment ids are looked up through historyStore from the row ids of
                        // prev's last point and cur's first point.
                        long segmentStartID = this.historyStore.findLocationId(prev.getLast().first);
                        long segmentEndID = this.historyStore.findLocationId(curStart.first);

                        String segmentStartStreetName;
                        if (segmentStart.second == null) {
                            // A point without a Location gets a fixed string from
                            // CountryResolver.decode instead of a resolved country code.
                            segmentStartStreetName = CountryResolver.decode(new int[]{}, 7).intern();
                        } else {
                            segmentStartStreetName = addressResolver.resolveCountryCode(
                                    segmentStart.second.getLatitude(), segmentStart.second.getLongitude());
                        }
                        String segmentEndStreetName;
                        if (segmentEnd.second == null) {
                            segmentEndStreetName = CountryResolver.decode(new int[]{}, 7).intern();
                        } else {
                            segmentEndStreetName = addressResolver.resolveCountryCode(
                                    segmentEnd.second.getLatitude(), segmentEnd.second.getLongitude());
                        }

                        TripSegment segment;
                        // Times come from prev's last point and cur's first point, while the
                        // stored start and end pairs are prev's first point and cur's last point.
                        segment = new TripSegment( distanceFromPrevious, speedFromPrevious,
                                prev.getLast().second.getTime(),
                                segmentStartID,
                                curStart.second.getTime(),
                                segmentEndID,
                                segmentStart, segmentEnd,
                                segmentStartStreetName,
                                segmentEndStreetName);

                        segments.add(segment);
                        log.info(decodeString(493, '\ua730', 16).intern(), segment);

                        // Add additional overlap point
                        TrackBuffer fcur = new TrackBuffer(p);

                        // After a break the buffers shift one step and a new cur starts with the
                        // point just added, so that point sits in both the old and new cur.
                        preprevious = prev;
                        prev = cur;

                        cur = fcur;
                    }
                }

                // Advance the accepted-point pair so the next row is measured from p.
                previousPoint = new Pair<>(startLocation.first, startLocation.second);
                startLocation = p;
            }
            else {

                log.fine(decodeString(334, '\0', 91).intern(),
                        currentLocation.getTime(),
                        currentLocation.getLatitude(),
                        currentLocation.getLongitude());

                // Keep a long enough buffer and start a new one with the rejected point
                if (cur.spansFiveMinutes()) {
                    // A cur that spans five minutes is kept as prev; a shorter one is dropped when
                    // the new buffer replaces it.
                    preprevious = prev;
                    prev = cur;
                }
                cur = new TrackBuffer(p);

                // The rejected point still becomes the reference, so the next row is measured from
                // it.
                previousPoint = startLocation;
                startLocation = p;
            }
        }

        log.info(decodeString(509, '\u0f6a', 44).intern(), segments.size());

        return segments;
    }

    private static boolean hasEnoughRows(Cursor cursor, long startTimeStamp, long endTimeStamp) {
        if (cursor == null) {
            log.error(decodeString(553, '\0', 45).intern(),
                    startTimeStamp, endTimeStamp);
            return false;
        }
        // getCount() > 1 demands at least two rows, since a single point can never form a segment;
        // moveToFirst positions the cursor for buildSegments.
        if (cursor.getCount() > 1 && cursor.moveToFirst()) {
            return true;
        }
        log.fine(decodeString(598, '\u2bc4', 47).intern(),
                startTimeStamp, endTimeStamp);
        return false;
    }

    /**
     * All three conditions must hold; a speed of 1250 or more never counts here, matching the
     * spike limit used in buildSegments.
     */
    private static boolean isSegmentBreak(double distanceFromPrevious,
                                          long interval, double speedFromPrevious) {
        // Check for segment break.
        if (interval > SEGMENT_BREAK_TIME_THRESHOLD_MS
                && speedFromPrevious > 180 && speedFromPrevious < 1250
                && distanceFromPrevious > MIN_SEGMENT_DISPLACEMENT_M) {
            return true;
        }
        return false;
    }

    /**
     * Only latitude and longitude are compared, through TripSegment.doublesEqual; time, altitude
     * and accuracy are ignored.
     */
    private static boolean isSameLocation(Location currentLocation,
                                          Location lastLocation) {
        if (!TripSegment.doublesEqual(currentLocation.getLatitude(),
                lastLocation.getLatitude())
                || !TripSegment.doublesEqual(currentLocation.getLongitude(),
                lastLocation.getLongitude())) {
            return false;
        } else {
            return true;
        }
    }

    // --- String decoding ---

    private static String decodeString(int charArrayIndex, char mask, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            // Each output char is the table char at charArrayIndex + i, XORed with the low 16 bits
            // of i * decodeKey and then with mask, so the same index, mask and length always give
            // the same text.
            chars[i] = (char) ((decodeTable[charArrayIndex + i] ^ i * decodeKey) ^ mask);
        }
        return new String(chars);
    }

    private static char[] decodeTable;
    private static long decodeKey;
    static {
        initDecodeTable();
    }
    /**
     * Runs from the static block above, so decodeTable and decodeKey are set before any
     * decodeString call; the table takes 645 chars from a char view of the byte buffer.
     */
    static void initDecodeTable() {
        decodeKey = 1421515726040731649L; char[] tempTable = new char[645];
        java.nio.ByteBuffer bbf = java.nio.ByteBuffer.
                wrap("".getBytes(java.nio.charset.Charset.forName("ISO-8859-1")));
        java.nio.CharBuffer cbf = bbf.asCharBuffer();
        cbf.get(tempTable, 0, tempTable.length); decodeTable = tempTable;
    }

    /**
     * Declared after the static block, yet initialized at class load before any instance method
     * can log through it.
     */
    private static final JedAILogger log = JedAILogger.getLogger(LocationHistoryReader.class);
}
