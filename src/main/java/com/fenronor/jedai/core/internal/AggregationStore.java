/*
 * Static helpers that read and write the aggregation tables of an SQLiteDatabase, with one table
 * per AggregationType, and track each group's status across a time range. Every public method
 * first checks for a null database, logs a warning and returns a sentinel (-1, null, 0 or false)
 * without touching the database. getTimeRange turns the rows matching a date and group into a
 * millisecond range, which updateGroupStatus and transitionGroupStatus take back as date ints to
 * change rows for that range. Table names come from AggregationType, while column names, SQL
 * fragments and log messages are produced at each use by decrypt from the static character table.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;
import com.fenronor.jedai.core.metrics.aggregation.AggregationType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers that read and write the aggregation tables.
 */
public class AggregationStore {

    /**
     * Source characters for decrypt; every offset plus length passed in must stay within its 1465
     * entries, and the largest pair used, (1461, 4), ends exactly at the limit.
     */
    private static char[] TABLE;

    /**
     * Combined by exclusive-or with each character's index and the caller's seed inside decrypt.
     */
    private static long KEY;

    static {
        KEY = -4664686482409926553L;
        final char[] table = new char[1465];
        ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(table, 0, 1465);
        TABLE = table;
    }

    private static final JedAILogger logger = JedAILogger.getLogger(AggregationStore.class);

    /**
     * Writes one row from the record's ContentValues and returns SQLite's row id; insert reports
     * failure as -1, and any id below 1 is logged but still returned, so callers must check it
     * themselves.
     */
    public static long insert(final SQLiteDatabase database, final AggregationType table, final ValuesProvider record) {
        if (database == null) {
            logger.warning(decrypt('\ubfc7', 0, 32).intern());
            return -1;
        }

        final ContentValues recordContentValues = record.toContentValues();
        final long insertedId = database.insert(table.mTableName, null, recordContentValues);

        if (insertedId < 1) {
            logger.warning(decrypt('\ue70d', 32, 45).intern());
        }

        return insertedId;
    }

    /**
     * Collects the values of a single decoded column; the fifth query argument is the group-by
     * clause, so each distinct value comes back once, and the HashSet drops any repeats anyway. An
     * empty result yields null rather than an empty set, so callers must test for null.
     */
    public static Set<String> queryKeys(final SQLiteDatabase database, final AggregationType table) {
        if (database == null) {
            logger.warning(decrypt('\ub64c', 145, 30).intern());
            return null;
        }

        final Set<String> results = new HashSet<>();
        try (final Cursor queryCursor = database.query(table.mTableName,
                new String[]{decrypt('\0', 175, 24).intern()},
                null, null, decrypt('\uf864', 199, 22).intern(), null, decrypt('\0', 221, 4).intern())) {
            if (queryCursor == null || !queryCursor.moveToFirst()) {
                logger.warning(decrypt('\ue538', 225, 17).intern());
                return null;
            }

            // A do-while reads the row that moveToFirst already positioned on before advancing.
            do {
                final String key = queryCursor.getString(0);
                results.add(key);
            } while (queryCursor.moveToNext());
        }

        return results;
    }

    /**
     * Finds the rows for the timestamp's day and the group, ordered by a decoded clause, and uses
     * the first and last row as the start and end of the range in epoch millis; null means a null
     * database or no matching rows.
     */
    public static Pair<Long, Long> getTimeRange(final SQLiteDatabase database,
                                                final long timestamp,
                                                final AggregationGroup group) {
        if (database == null) {
            logger.warning(decrypt('\u32a8', 1133, 40).intern());
            return null;
        }

        logger.fine(decrypt('\0', 1173, 68).intern(), group, timestamp);

        final String table = group.mAggregationType.mTableName;
        // MARKED's value, and in the longer form IN_PROGRESS's value, are written into the
        // selection text, while the date int and the group value are bound as the two selection
        // arguments, in that order, for both forms; the longer form applies only when the group
        // includes in-progress rows.
        final String dateSelection = decrypt('\0', 1241, 58).intern() + AggregationStatus.MARKED.mValue +
                decrypt('\0', 1299, 4).intern() + decrypt('\0', 1303, 6).intern() +
                decrypt('\0', 1309, 4).intern() + AggregationStatus.IN_PROGRESS.mValue +
                decrypt('\u8ea8', 1313, 1).intern();

        final String dateWithoutStatusSelection = decrypt('\0', 1314, 56).intern() + AggregationStatus.MARKED.mValue;

        try (final Cursor queryCursor = database.query(
                table,
                null,
                group.includesInProgress() ? dateSelection : dateWithoutStatusSelection,
                new String[]{String.valueOf(TimeUtils.toDateInt(timestamp)), group.mValue},
                null, null, decrypt('\0', 1370, 8).intern())) {

            // getCount is checked instead of moveToFirst because each branch below positions the
            // cursor itself.
            if (queryCursor == null || queryCursor.getCount() == 0) {
                logger.warning(decrypt('\0', 1378, 83).intern(), group.mValue);
                return null;
            }

            final long from;
            final long to;

            // The end bound reaches past the last row's period start: for DAY, a last row at some
            // midnight gives that midnight plus 86,400,000 ms, and for WEEK the last week start
            // gets 604,800,000 ms added. MONTH gets both boundaries from TimeUtils, and any other
            // type gives (0, 0).
            switch (group.mAggregationType) {
                case MONTH:
                    queryCursor.moveToFirst();
                    from = readBoundary(queryCursor, true);
                    queryCursor.moveToLast();
                    to = readBoundary(queryCursor, false);
                    break;
                case DAY:
                    queryCursor.moveToFirst();
                    from = readTimestamp(queryCursor);
                    queryCursor.moveToLast();
                    to = readTimestamp(queryCursor) + TimeUnit.DAYS.toMillis(1);
                    break;
                case WEEK:
                    queryCursor.moveToFirst();
                    from = readWeekTimestamp(queryCursor);
                    queryCursor.moveToLast();
                    to = readWeekTimestamp(queryCursor) + TimeUnit.DAYS.toMillis(7);
                    break;
                default:
                    from = 0;
                    to = 0;
                    break;
            }
            final Pair<Long, Long> result = new Pair<>(from, to);
            return result;
        }
    }



    /**
     * Runs one statement on the group's table with MARKED's value inlined and binds the start date
     * int, the end date int and the group value, in that order; false means a null database or an
     * SQLException, which is logged with the group name and the raw millis.
     */
    public static boolean updateGroupStatus(final SQLiteDatabase database,
                                            final Pair<Long, Long> timeRange,
                                            final AggregationGroup group) {
        if (database == null) {
            logger.warning(decrypt('\0', 326, 36).intern());
            return false;
        }

        final String table = group.mAggregationType.mTableName;
        final String query = decrypt('\uea7e', 362, 7).intern() + table +
                decrypt('\0', 369, 14).intern() + AggregationStatus.MARKED.mValue +
                decrypt('\0', 383, 140).intern();

        try {
            database.execSQL(query, new String[]{
                    String.valueOf(TimeUtils.toDateInt(timeRange.first)),
                    String.valueOf(TimeUtils.toDateInt(timeRange.second)),
                    group.mValue});
        } catch (SQLException ex) {
            logger.warning(decrypt('\0', 523, 78).intern(),
                    group.name(), timeRange.first, timeRange.second);
            return false;
        }

        return true;
    }

    /**
     * Shares updateGroupStatus's statement prefix (362, 7) and failure message (523, 78) but binds
     * five arguments: next status, edited status, start and end date ints, then the group value,
     * an order the decoded statement text must match.
     */
    public static boolean transitionGroupStatus(final SQLiteDatabase database,
                                                final Pair<Long, Long> timeRange,
                                                final AggregationGroup group, final AggregationStatus editedStatus, final AggregationStatus nextStatus) {
        if (database == null) {
            logger.warning(decrypt('\0', 601, 38).intern());
            return false;
        }

        final String table = group.mAggregationType.mTableName;
        final String query = decrypt('\uea7e', 362, 7).intern() + table +
                decrypt('\0', 639, 95).intern();

        try {
            database.execSQL(query, new String[]{
                    String.valueOf(nextStatus.mValue),
                    String.valueOf(editedStatus.mValue),
                    String.valueOf(TimeUtils.toDateInt(timeRange.first)),
                    String.valueOf(TimeUtils.toDateInt(timeRange.second)),
                    group.mValue});
        } catch (SQLException ex) {
            logger.warning(decrypt('\0', 523, 78).intern(),
                    group.name(), timeRange.first, timeRange.second);
            return false;
        }

        return true;
    }

    /**
     * Reads the three date columns that readTimestamp also uses from a fixed table, with a decoded
     * order clause and limit, and converts only the first row; 0 stands for a null database or an
     * empty result.
     */
    public static long getLastTimestamp(final SQLiteDatabase database) {
        if (database == null) {
            logger.warning(decrypt('\0', 242, 27).intern());
            return 0;
        }

        final Cursor queryCursor = database.query(
                decrypt('\u029f', 269, 16).intern(),
                new String[]{decrypt('\0', 221, 4).intern(), decrypt('\0', 285, 5).intern(),
                        decrypt('\u731a', 290, 3).intern()},
                null,
                null,
                null,
                null,
                decrypt('\u6284', 293, 13).intern(), decrypt('\0', 306, 1).intern());
        // Wrapping the already-opened cursor in try-with-resources closes it on every return path.
        try (final Cursor cursor = queryCursor) {
            if (cursor == null || !cursor.moveToFirst()) {
                logger.warning(decrypt('\0', 307, 19).intern());
                return 0;
            }

            return readTimestamp(cursor);
        }
    }

    /**
     * Builds a statement from the shared prefix, the type's table and a type-specific tail, then
     * binds the key's fields. WEEK binds six values ending in group id and period id, DAY binds
     * seven ending in group, status and bucket ids, and MONTH binds six ending in group and status
     * ids.
     */
    public static boolean saveEntry(final SQLiteDatabase database, final AggregationKey key) {
        if (database == null) {
            logger.warning(decrypt('\uf980', 734, 35).intern());
            return false;
        }

        final AggregationType aggregationType = key.metric.mAggregationGroup.mAggregationType;
        final String tableName = aggregationType.mTableName;
        // A missing timestamp or value stays null here instead of being turned into text.
        final String date = key.timestamp != null ? key.timestamp.toString() : null;
        final String value = key.value == null ? null : key.value.toString();
        final String unit = key.label;

        final String query;
        final String[] args;
        switch (aggregationType) {
            case WEEK:
                query = decrypt('\uea7e', 362, 7).intern() + tableName +
                        decrypt('\0', 884, 101).intern();
                args = new String[]{date, value, unit, key.metric.mValue,
                        String.valueOf(key.groupId), String.valueOf(key.periodId)};
                break;
            case DAY:
                query = decrypt('\uea7e', 362, 7).intern() + tableName +
                        decrypt('\u562c', 769, 115).intern();
                args = new String[]{date, value, unit, key.metric.mValue,
                        String.valueOf(key.groupId), String.valueOf(key.statusId),
                        String.valueOf(key.bucketId)};
                break;
            case MONTH:
                query = decrypt('\uea7e', 362, 7).intern() + tableName +
                        decrypt('\0', 985, 102).intern();
                args = new String[]{date, value, unit, key.metric.mValue,
                        String.valueOf(key.groupId), String.valueOf(key.statusId)};
                break;
            default:
                query = null;
                args = null;
                break;
        }

        try {
            database.execSQL(query, args);
        } catch (SQLException ex) {
            logger.warning(decrypt('\u92e7', 1087, 46).intern(), key.metric.name());
            return false;
        }

        return true;
    }

    /**
     * Looks up the three int date columns by name, so their position in the projection does not
     * matter, and converts them to millis with TimeUtils.toMillis.
     */
    private static long readTimestamp(final Cursor queryCursor) {
        return TimeUtils.toMillis(
                queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\0', 221, 4).intern())),
                queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\0', 285, 5).intern())),
                queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\u731a', 290, 3).intern()))
        );
    }

    /**
     * Treats the column as a count of whole weeks from TimeUtils.EPOCH_MILLIS: a value of 3 gives
     * EPOCH_MILLIS + 3 × 604,800,000 = EPOCH_MILLIS + 1,814,400,000. The product is computed as a
     * long because toMillis returns long, so large week counts do not wrap at int range.
     */
    private static long readWeekTimestamp(final Cursor queryCursor) {
        return TimeUtils.EPOCH_MILLIS + queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\0', 1461, 4).intern())) * TimeUnit.DAYS.toMillis(7);
    }

    /**
     * Reads the first two of readTimestamp's columns and passes the start flag to
     * TimeUtils.getMonthStartMillis, which decides which edge of the month is returned.
     */
    private static long readBoundary(final Cursor queryCursor, final boolean start) {
        return TimeUtils.getMonthStartMillis(
                queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\0', 221, 4).intern())),
                queryCursor.getInt(queryCursor.getColumnIndex(decrypt('\0', 285, 5).intern())),
                start
        );
    }

    /**
     * Deletes every row of each AggregationType table; an already empty table only triggers a
     * warning, so the result is true whenever the database is non-null.
     */
    public static boolean clearAll(final SQLiteDatabase database) {
        if (database == null) {
            logger.warning(decrypt('\ud4ce', 77, 31).intern());
            return false;
        }

        for (final AggregationType type : AggregationType.values()) {
            final int deleted = database.delete(type.mTableName, null, null);
            if (deleted == 0) {
                logger.warning(decrypt('\0', 108, 37).intern(), type.mTableName);
            }
        }

        return true;
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    private static String decrypt(final char seed, final int offset, final int length) {
        final char[] chars = new char[length];

        for (int index = 0; index < length; ++index) {
            // Each char is TABLE[offset + index] XOR (index × KEY) XOR seed, cut to its low 16
            // bits; at index 0 the KEY term is zero, so with seed '\0' the first char is
            // TABLE[offset] unchanged.
            chars[index] = (char) (TABLE[offset + index] ^ index * KEY ^ seed);
        }

        return new String(chars);
    }
}
