/*
 * Static helpers that insert, load, list, update and delete activity rows through an Android
 * SQLiteDatabase supplied by the caller. Each method first checks the database for null and logs a
 * warning instead of throwing. Insert and update also require an ActivityRecord, which they turn
 * into ContentValues. Every statement uses the same table name, and findById and update share one
 * selection keyed by the id. The static initializer fills the decode data before any string is
 * built.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * DAO class that reads and writes activity records in the SQLite database
 */
public class ActivityDao {
    /**
     * Source characters from which the table name, clauses and log messages are rebuilt at call
     * time.
     */
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        // Declared before LOG, so this runs first in textual order and the data is ready before
        // any method builds a string.
        initDecodeData();
    }

    private static final JedAILogger LOG = JedAILogger.getLogger(ActivityDao.class);

    /**
     * Returns the new row id, or -1 when db or activity is null or the activity is not an
     * ActivityRecord.
     */
    public static long insert(SQLiteDatabase db, Activity activity) {
        long id = -1;

        if (db != null && activity != null) {
            // checkInstance returns true when the activity is not of the expected type
            if (!HashingUtils.checkInstance(activity, ActivityRecord.class, LOG)) {
                String table = makeObfuscatedString(41, '\u0a2e', 8).intern();
                ContentValues values = ((ActivityRecord) activity).toContentValues();

                id = db.insert(table, null, values);

                // SQLiteDatabase.insert returns -1 on failure, so only an id of 1 or more is
                // written back into the record.
                if (id < 1) {
                    LOG.warning(makeObfuscatedString(49, '\0', 37).intern());
                } else {
                    ((ActivityRecord) activity).activityId = id;
                }
            }
        } else {
            LOG.warning(makeObfuscatedString(0, '\0', 41).intern());
        }

        return id;
    }

    /**
     * Returns the first matching row restored into a new ActivityRecord, or null when db is null
     * or no row matches.
     */
    public static Activity findById(SQLiteDatabase db, long activityId) {
        if (db == null) {
            LOG.warning(makeObfuscatedString(86, '\0', 27).intern());
            return null;
        }

        String id = String.valueOf(activityId);

        // try-with-resources closes the cursor on every path, including the return right after
        // restore has read it.
        try (Cursor cursor = db.query(
                makeObfuscatedString(41, '\u0a2e', 8).intern(),
                ActivityHistoryColumns.PROJECTION_ALL,
                makeObfuscatedString(113, '\0', 5).intern(),
                new String[] {id},
                null,
                null,
                null)) {

            if (cursor != null && cursor.moveToFirst()) {
                ActivityRecord activity = new ActivityRecord();
                activity.restore(cursor);
                return activity;
            } else {
                LOG.warning(makeObfuscatedString(118, '\0', 23).intern(), activityId);
            }
        }

        return null;
    }

    /**
     * The caller owns the returned open cursor and must close it; the null check means it may also
     * receive null.
     */
    public static Cursor query(SQLiteDatabase db) {
        if (db == null) {
            LOG.warning(makeObfuscatedString(86, '\0', 27).intern());
            return null;
        }

        return db.query(
                makeObfuscatedString(41, '\u0a2e', 8).intern(),
                ActivityHistoryColumns.PROJECTION_ALL,
                makeObfuscatedString(141, '\ud846', 14).intern(),
                new String[] {"4"},
                null,
                null,
                null
        );
    }

    /**
     * Returns true only when db.update reports at least one changed row.
     */
    public static boolean update(SQLiteDatabase db, long activityId, Activity activity) {
        boolean success = true;

        if (db == null) {
            LOG.warning(makeObfuscatedString(155, '\u8e50', 40).intern());
            return false;
        } else if (HashingUtils.checkInstance(activity, ActivityRecord.class, LOG)) {
            return false;
        } else {
            ContentValues values = ((ActivityRecord) activity).toContentValues();
            // A key removed from the values is left unchanged in the stored row.
            values.remove(makeObfuscatedString(195, '\u8872', 3).intern());
            long id = db.update(
                    makeObfuscatedString(41, '\u0a2e', 8).intern(),
                    values,
                    makeObfuscatedString(113, '\0', 5).intern(),
                    new String[] { String.valueOf(activityId) }
            );

            if (id == 0) {
                LOG.warning(makeObfuscatedString(198, '\0', 55).intern(), activityId);
                success = false;
            }
        }

        return success;
    }

    /**
     * ids must not be null, because ids.length is read without a check. The method returns the
     * number of deleted rows, 0 for an empty array, or -1 when db is null.
     */
    public static int deleteByIds(SQLiteDatabase db, long[] ids) {
        int result = -1;

        if (db == null) {
            LOG.warning(makeObfuscatedString(253, '\0', 28).intern());
        } else {
            if (ids.length > 0) {
                StringBuilder whereClause = new StringBuilder(makeObfuscatedString(195, '\u8872', 3).intern());
                String[] whereValues = new String[ids.length];
                whereClause.append(makeObfuscatedString(305, '\0', 5).intern());

                for (int i = 0; i < ids.length; i++) {
                    // Each id adds one fixed piece, and its value goes into whereValues at the
                    // same index so placeholders and arguments line up: ids {7, 9} gives {"7",
                    // "9"}.
                    whereClause.append(makeObfuscatedString(310, '\0', 3).intern());
                    whereValues[i] = String.valueOf(ids[i]);
                }

                // drop the trailing separator
                whereClause.setLength(whereClause.length() - 2);
                whereClause.append(makeObfuscatedString(313, '\0', 1).intern());

                result = db.delete(
                        makeObfuscatedString(41, '\u0a2e', 8).intern(),
                        whereClause.toString(),
                        whereValues
                );

                // A count of 0 still comes back to the caller; only a warning marks it.
                if (result <= 0) {
                    LOG.warning(makeObfuscatedString(314, '\u68c0', 38).intern());
                }
            } else {
                LOG.fine(makeObfuscatedString(281, '\0', 24).intern());
                // An empty array returns before any database call and reports zero deletions.
                result = 0;
            }
        }

        return result;
    }

    // Decodes a string stored in encodedChars at the given offset
    private static String makeObfuscatedString(int offset, char key, int length) {
        // offset + length must not exceed encodedChars.length.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is XORed with i times decodeKey and with key, then cut to 16 bits; at i =
            // 0 only key applies.
            chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    static void initDecodeData() {
        decodeKey = -3778072017698920884L;
        encodedChars = new char[]{};
    }
}
