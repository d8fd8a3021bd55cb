/*
 * Stores trip segments, activities and trips in SQLite through the injected DatabaseHelper. Each
 * write method builds a selection and an argument list per segment and queries first, and it
 * inserts through ActivityDao or TripDatabase only when that query finds nothing. The extract
 * methods gather the matching rows into sets, while the save methods and deleteInRange remove rows
 * by id. Table names, selections and log text all come from decode, which reads a static character
 * table filled once when the class loads. Each method checks for a null database from openWritable
 * before it queries.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.contracts.ActivityHistoryContract;
import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SqliteActivityTripStore implements TripStore {
    /**
     * The encoded table that decode reads by offset. It holds 1103 chars after initEncodedChars
     * runs and is shared by every call.
     */
    private static char[] encodedChars;
    /**
     * Set in initEncodedChars together with encodedChars. In decode it is multiplied by each
     * character's index.
     */
    private static long decodeKey;

    static {
        // This runs before the logger field below is initialised, because static initialisers run
        // in text order. decode is only called later from instance methods, so the table is ready
        // by then.
        initEncodedChars();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(SqliteActivityTripStore.class);

    /**
     * Each method calls openWritable on this helper afresh rather than keeping a database open
     * between calls.
     */
    private final DatabaseHelper databaseHelper;

    @Inject
    public SqliteActivityTripStore(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public final void saveSegments(List<TripSegment> activitySegmentList) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            // With no database nothing is queried or inserted; the call just logs and returns.
            logger.error(decode(0, '\0', 42).intern());
            return;
        }
        // The selection is decoded once and reused for every segment. Its placeholders bind, in
        // order, to the six whereArgs built below.
        String whereClause = decode(42, '\0', 128).intern();
        for (TripSegment segment : activitySegmentList) {
            // Two fixed literals come first, then the segment's timestamps and location ids, so
            // the selection's placeholders must follow this order.
            String[] whereArgs = new String[]{"4", "32", String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.getStartLocationId()), String.valueOf(segment.getStopLocationId())};
            // Same table as extractActivities and the first pass of deleteInRange. The trailing
            // null is the limit, so every match is read.
            try (Cursor cursor = db.query(decode(170, '\u9574', 8).intern(), ActivityHistoryContract.PROJECTION_ALL,
                    whereClause, whereArgs, null, null, null, null)) {
                // Insert only when no matching row exists yet
                if (cursor == null || !(cursor.getCount() > 0 && cursor.moveToFirst())) {
                    // Reached for a null cursor, for an empty result, or for a count above zero
                    // whose moveToFirst fails.
                    ActivityDao.insert(db, segment);
                }
            }
        }
    }

    @Override
    public final Set<Activity> extractActivities(List<TripSegment> activitySegmentList) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            // Returns null rather than an empty set, so callers must tell a missing database apart
            // from no matches.
            logger.error(decode(178, '\u5142', 46).intern());
            return null;
        }

        String whereClause = decode(224, '\u1d9b', 143).intern();
        Set<Activity> activities = new HashSet<>();

        for (TripSegment segment : activitySegmentList) {
            // The start and stop timestamps repeat three times, binding to the six placeholders of
            // the selection that extractTrips also uses.
            String[] whereArgs = new String[]{String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp())};
            try (Cursor cursor = db.query(decode(170, '\u9574', 8).intern(), ActivityHistoryContract.PROJECTION_ALL,
                    whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each row becomes a new ActivityRecord filled by restore. A row
                                // matched by several segments is added once per match, and whether
                                // such duplicates collapse depends on the element's equals.
                                Activity activity = new ActivityRecord();
                                activity.restore(cursor);
                                activities.add(activity);
                            } while (cursor.moveToNext());
                        }
                    }
                }
            }
        }
        // Empty when the segment list is empty or no segment matches any row.
        return activities;
    }

    @Override
    public final void saveActivities(Set<Activity> activitySet) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            logger.error(decode(367, '\u4397', 51).intern());
            return;
        }
        // The array is sized from the set, so the loop fills it exactly in the set's iteration
        // order; an empty set gives an empty array.
        long[] ids = new long[activitySet.size()];
        int i = 0;
        for (Activity activity : activitySet) {
            ids[i] = activity.getId();
            i++;
        }
        // Removes the rows whose ids the given activities carry; none of their other fields are
        // written.
        ActivityDao.deleteByIds(db, ids);
    }

    @Override
    public final void processBatch(List<TripSegment> activitySegmentList) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            logger.error(decode(0, '\0', 42).intern());
            return;
        }
        String whereClause = decode(418, '\0', 148).intern();
        for (TripSegment segment : activitySegmentList) {
            // Binds a fixed literal, then the timestamps, then start and stop latitude and
            // longitude taken from the second element of each location pair.
            String[] whereArgs = new String[]{"32", String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.startLocation.second.getLatitude()), String.valueOf(segment.startLocation.second.getLongitude()),
                    String.valueOf(segment.stopLocation.second.getLatitude()), String.valueOf(segment.stopLocation.second.getLongitude())};
            try (Cursor cursor = db.query(decode(566, '\u5473', 4).intern(), TripContract.PROJECTION_ALL,
                    whereClause, whereArgs, null, null, null, null)) {
                // Insert only when no matching trip exists yet
                if (cursor == null || !(cursor.getCount() > 0 && cursor.moveToFirst())) {
                    // Duration is the timestamp difference divided by 1000 with integer
                    // truncation, e.g. start 1000 and stop 61500 give 60. The id is 0, and the
                    // literal 32 matches the first where argument.
                    TripDatabase.insertTrip(db, new TripModel(
                            0L,
                            segment.getStartTimestamp(),
                            segment.getStartTimestampLocal(),
                            segment.getStopTimestamp(),
                            segment.getStopTimestampLocal(),
                            (segment.getStopTimestamp() - segment.getStartTimestamp()) / 1000L,
                            segment.startScore,
                            segment.endScore,
                            segment.startLocation.second.getLatitude(),
                            segment.startLocation.second.getLongitude(),
                            segment.stopLocation.second.getLatitude(),
                            segment.stopLocation.second.getLongitude(),
                            32,
                            segment.startAddress,
                            segment.stopAddress));
                }
            }
        }
    }

    @Override
    public final Set<TripModel> extractTrips(List<TripSegment> activitySegmentList) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            // Returns null here, as extractActivities does, instead of an empty set.
            logger.error(decode(570, '\u93e8', 41).intern());
            return null;
        }

        // Same selection and the same six arguments as extractActivities, but run against the trip
        // table with the trip projection.
        String whereClause = decode(224, '\u1d9b', 143).intern();
        Set<TripModel> trips = new HashSet<>();

        for (TripSegment segment : activitySegmentList) {
            String[] whereArgs = new String[]{String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp()),
                    String.valueOf(segment.getStartTimestamp()), String.valueOf(segment.getStopTimestamp())};
            try (Cursor cursor = db.query(decode(566, '\u5473', 4).intern(), TripContract.PROJECTION_ALL,
                    whereClause, whereArgs, null, null, null)) {
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                // Each matching row is restored into a fresh TripModel; rows hit
                                // by several segments are added once per match.
                                TripModel trip = new TripModel();
                                trip.restore(cursor);
                                trips.add(trip);
                            } while (cursor.moveToNext());
                        }
                    }
                }
            }
        }
        return trips;
    }

    @Override
    public final void saveTrips(Set<TripModel> tripSet) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        if (db == null) {
            logger.error(decode(611, '\0', 46).intern());
            return;
        }
        // Ids follow the set's iteration order and fill the array exactly.
        long[] ids = new long[tripSet.size()];
        int i = 0;
        for (TripModel trip : tripSet) {
            ids[i] = trip.getId();
            i++;
        }
        // Deletes trips by id only; the other fields of each model are ignored.
        TripDatabase.deleteTrips(db, ids);
    }

    /**
     * Deletes activity rows and then trip rows in the range, in two independent passes. Each pass
     * queries only one column, copies the ids into an array, closes the cursor and deletes by id.
     * The second pass runs even when the first finds nothing or has no database.
     */
    @Override
    public final void deleteInRange(long startTimestamp, long stopTimestamp) {
        SQLiteDatabase db = this.databaseHelper.openWritable();
        String whereClause = decode(657, '\u5f2a', 186).intern();

        // Eight arguments: two literals, then the range three times, matching the selection's
        // placeholders in order.
        String[] whereArgs = new String[]{"4", "32", String.valueOf(startTimestamp), String.valueOf(stopTimestamp),
                String.valueOf(startTimestamp), String.valueOf(stopTimestamp),
                String.valueOf(startTimestamp), String.valueOf(stopTimestamp)};

        if (db != null) {
            Cursor cursor = db.query(decode(170, '\u9574', 8).intern(), new String[]{decode(843, '\0', 3).intern()}, whereClause, whereArgs, null, null, null);

            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // Sized from getCount. moveToNext starts before the first row, so index ends
                    // equal to that count.
                    long[] idList = new long[cursor.getCount()];
                    int index = 0;
                    while (cursor.moveToNext()) {
                        idList[index++] = cursor.getLong(0);
                    }
                    if (cursor != null) {
                        // The cursor is closed before the delete runs, so it is not held open
                        // while the rows change.
                        cursor.close();
                    }
                    ActivityDao.deleteByIds(db, idList);
                } else {
                    // An empty result is only logged; the trip pass below still runs.
                    logger.error(decode(846, '\u59bc', 31).intern());

                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } catch (Throwable th) {
                // Closes the cursor on any throwable and attaches a failed close as suppressed, so
                // the original error is the one rethrown.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                }
                throw th;
            }
        } else {
            logger.error(decode(178, '\u5142', 46).intern());
        }

        // Reopened for the trip pass whatever the first pass did.
        db = this.databaseHelper.openWritable();

        if (db == null) {
            logger.error(decode(877, '\0', 35).intern());
            return;
        }

        whereClause = decode(912, '\u847e', 165).intern();

        // Seven arguments here: one literal, then the range three times.
        whereArgs = new String[]{"32", String.valueOf(startTimestamp), String.valueOf(stopTimestamp),
                String.valueOf(startTimestamp), String.valueOf(stopTimestamp),
                String.valueOf(startTimestamp), String.valueOf(stopTimestamp)};

        Cursor cursor = db.query(decode(566, '\u5473', 4).intern(), new String[]{decode(843, '\0', 3).intern()}, whereClause, whereArgs, null, null, null);

        try {
            if (cursor != null && cursor.getCount() > 0) {
                long[] idList = new long[cursor.getCount()];
                int index = 0;
                while (cursor.moveToNext()) {
                    idList[index++] = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // Trip ids collected above are removed in one call after the cursor is closed.
                TripDatabase.deleteTrips(db, idList);
            } else {
                logger.error(decode(1077, '\u19e3', 26).intern());

                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
            }
            throw th;
        }
    }

    // Decodes a string of the given length from the encoded character table
    private static String decode(int offset, char mask, int length) {
        // Each output char is the table char at offset plus index, XORed with index times
        // decodeKey and with mask, keeping the low 16 bits. At index 0 only the mask applies, and
        // a zero mask leaves just the key term. offset plus length must stay within 1103 chars,
        // e.g. decode(1077, ..., 26) ends at slot 1102.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
            index++;
        }
        return new String(chars);
    }

    /**
     * Fills the shared table by viewing the bytes as big-endian chars through a ByteBuffer, two
     * bytes per char, so 1103 chars take 2206 bytes. ISO-8859-1 maps each string char to one byte.
     */
    static void initEncodedChars() {
        try {
            decodeKey = 5578283916479267535L;
            char[] chars = new char[1103];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1103);
            encodedChars = chars;
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a standard charset on every Java platform, so this is not expected to
            // occur. If it does, class initialisation fails.
            throw new IllegalStateException(e);
        }
    }
}
