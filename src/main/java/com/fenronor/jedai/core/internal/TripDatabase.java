/*
 * Inserts, queries and deletes rows of one table through Android's SQLiteDatabase helpers. Every
 * table name, selection clause and log message is produced by decodeChars from slices of the
 * static keyChars array. Each method checks for a null database first, then logs a warning and
 * returns -1 or null instead of using it. insertTrip writes the generated row id back into the
 * model, and the delete methods return the number of affected rows.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.TripContract;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.logger.JedAILogger;

public class TripDatabase {

    private static final JedAILogger logger = JedAILogger.getLogger(TripDatabase.class);

    public static long insertTrip(SQLiteDatabase db, TripModel trip) {
        if (db != null) {
            // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only ids of 1 and
            // up are copied into the model.
            long tripId = db.insert(decodeChars('\ua1a9', 37, 4).intern(), null, trip.toContentValues());
            if (tripId >= 1) {
                trip.setId(tripId);
            } else {
                logger.warning(decodeChars('\0', 41, 33).intern());
            }
            return tripId;
        } else {
            logger.warning(decodeChars('\0', 0, 37).intern());
            return -1;
        }
    }

    public static Cursor queryTripsBetween(SQLiteDatabase db, long fromMs, long toMs) {
        if (db != null) {
            // The two bound arguments fill the selection's placeholders in order, fromMs then
            // toMs, as decimal strings.
            return db.query(
                    decodeChars('\ua1a9', 37, 4).intern(),
                    TripContract.PROJECTION_ALL,
                    decodeChars('\uf777', 101, 39).intern(),
                    new String[]{String.valueOf(fromMs), String.valueOf(toMs)},
                    null, null, null
            );
        } else {
            logger.warning(decodeChars('\u50e0', 74, 27).intern());
            // Callers must handle a null cursor as well as closing any non-null one they receive.
            return null;
        }
    }

    public static int deleteTrips(SQLiteDatabase db, long[] tripIds) {
        if (db != null) {
            // An empty id array returns 0 without running any delete.
            if (tripIds.length > 0) {
                StringBuilder sb = new StringBuilder(decodeChars('\0', 187, 3).intern());
                String[] args = new String[tripIds.length];

                sb.append(decodeChars('\uc60f', 190, 5).intern());
                // Each id appends one fixed fragment and one bound argument, so the placeholder
                // and argument counts match; for ids {7, 9} the args become "7" and "9".
                for (int i = 0; i < tripIds.length; i++) {
                    sb.append(decodeChars('\u181d', 195, 3).intern());
                    args[i] = String.valueOf(tripIds[i]);
                }
                // Drop the trailing separator
                sb.setLength(sb.length() - 2);
                // Closes the list after the last two chars of the final fragment were cut off.
                sb.append(decodeChars('\0', 198, 1).intern());

                int rowsDeleted = db.delete(
                        decodeChars('\ua1a9', 37, 4).intern(),
                        sb.toString(),
                        args
                );

                // A result of zero rows is logged but still returned, so callers can tell it apart
                // from the -1 returned for a null database.
                if (rowsDeleted <= 0) {
                    logger.warning(decodeChars('\0', 199, 33).intern());
                }
                return rowsDeleted;
            } else {
                logger.fine(decodeChars('\u8431', 168, 19).intern());
                return 0;
            }
        } else {
            logger.warning(decodeChars('\0', 140, 28).intern());
            return -1;
        }
    }

    public static int deleteAllTrips(SQLiteDatabase db) {
        if (db != null) {
            int rowsDeleted = db.delete(
                    decodeChars('\ua1a9', 37, 4).intern(),
                    decodeChars('\0', 232, 1).intern(),
                    null
            );

            if (rowsDeleted <= 0) {
                logger.warning(decodeChars('\u5d86', 233, 28).intern());
            }
            return rowsDeleted;
        } else {
            logger.warning(decodeChars('\0', 140, 28).intern());
            return -1;
        }
    }

    private static char[] keyChars;
    private static long keySeed;

    // Decodes `length` chars of keyChars starting at `offset`
    private static String decodeChars(final char seed, final int offset, final int length) {
        final char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is seed XOR (i * keySeed) XOR the stored char, cut to 16 bits; at i
            // = 0 the middle term is 0, so the first char is seed XOR keyChars[offset].
            buffer[i] = (char) ((int) seed ^ i * keySeed ^ keyChars[offset + i]);
        }
        return new String(buffer);
    }

    /**
     * keySeed and keyChars must be set before decodeChars runs; the static block below calls this
     * at class load.
     */
    static void initConstants() {
        keySeed = -9214741821622812703L;
        keyChars = new char[]{};
    }

    static {
        initConstants();
    }
}
