/*
 * Reads rows from a SQLite query over a pair of millisecond bounds, buckets them by calendar day,
 * and turns each day's rows into aggregation keys. loadRecords runs the whole path: query,
 * grouping into MetricRow lists, then a per-day pass that emits two keys per row. The query text,
 * column names and key separator come from decodeString, which reads a static table set up by the
 * class's static initializer.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;
import android.util.SparseArray;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DatabaseRecordLoader {
    private static final JedAILogger logger = JedAILogger.getLogger(DatabaseRecordLoader.class);

    /*
     * Groups the queried rows by day. For every row an int-values key and a long-values key are
     * emitted, holding the latest values of kinds 16, 32 and 8 seen so far for that day.
     */
    public static List<AggregationKey> loadRecords(SQLiteDatabase database, Pair<Long, Long> millis) {
        // The first bound, then the second, are passed as the query's selection arguments.
        String[] args = {String.valueOf(millis.first), String.valueOf(millis.second)};
        // Try-with-resources closes the cursor on every exit, including the early empty return.
        try (Cursor cursor = database.rawQuery(decodeString('\0', 0, 1747).intern(), args)) {
            if (cursor == null) {
                logger.error(decodeString('\0', 1747, 43).intern());
                return Collections.emptyList();
            }
            SparseArray<List<MetricRow>> rowsByDay = new SparseArray<>();
            while (cursor.moveToNext()) {
                int year = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1791, 4).intern()));
                int month = cursor.getInt(cursor.getColumnIndex(decodeString('\ub229', 1795, 5).intern()));
                int day = cursor.getInt(cursor.getColumnIndex(decodeString('\u65e0', 1800, 3).intern()));
                int hour = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1803, 7).intern()));
                int kind = cursor.getInt(cursor.getColumnIndex(decodeString('\uc2eb', 1810, 12).intern()));
                int intValue = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1822, 10).intern()));
                long longValue = cursor.getLong(cursor.getColumnIndex(decodeString('\0', 1832, 8).intern()));
                // Example: year 2020, month 5, day 7 gives (26260 + 5) * 32 + 7 = 840487. With
                // months below 13 and days below 32, later dates get larger keys, so the sorted
                // SparseArray yields days in date order.
                int key = (year * 13 + month) * 32 + day; // One key per day, never shared with another
                List<MetricRow> rows = rowsByDay.get(key);
                if (rows == null) {
                    rows = new ArrayList<>();
                    rowsByDay.put(key, rows);
                }
                // Within a day, rows keep the cursor's order.
                rows.add(new MetricRow(year, month, day, hour, kind, intValue, longValue));
            }
            List<AggregationKey> result = new ArrayList<>();
            for (int i = 0, size = rowsByDay.size(); i < size; i++) {
                // Reset for each day, so a kind missing from a day reads as 0 instead of carrying
                // over from the previous day.
                int int16 = 0, int32 = 0, int8 = 0;
                long long16 = 0L, long32 = 0L, long8 = 0L;
                for (MetricRow row : rowsByDay.valueAt(i)) {
                    int year = row.year;
                    int month = row.month;
                    int day = row.day;
                    int hour = row.hour;
                    // Any other kind changes nothing, but the row still emits both keys with the
                    // current values.
                    switch (row.kind) {
                        case 8:
                            int8 = row.intValue;
                            long8 = row.longValue;
                            break;
                        case 16:
                            int16 = row.intValue;
                            long16 = row.longValue;
                            break;
                        case 32:
                            int32 = row.intValue;
                            long32 = row.longValue;
                            break;
                    }
                    // Values are joined in the order 16, 32, 8, with the same one-character
                    // separator between them.
                    String keyI = int16 + decodeString('\ucde5', 1790, 1).intern() + int32
                            + decodeString('\ucde5', 1790, 1).intern() + int8;
                    AggregationKey keyA = new AggregationKey(AggregationMetric.INT_VALUES, year, month, 0, day, hour, keyI, null, null);
                    result.add(keyA);
                    String keyL = long16 + decodeString('\ucde5', 1790, 1).intern() + long32
                            + decodeString('\ucde5', 1790, 1).intern() + long8;
                    AggregationKey keyB = new AggregationKey(AggregationMetric.LONG_VALUES, year, month, 0, day, hour, keyL, null, null);
                    result.add(keyB);
                }
            }
            return result;
        }
    }
    private static long decodeKey;
    private static char[] decodeTable;

    static void initDecodeTable() {
        decodeKey = 2281350520316061385L;
        char[] data = new char[1840];
        try {
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 1840);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        decodeTable = data;
    }

    private static String decodeString(char key, int offset, int length) {
        char[] data = new char[length];
        for (int i = 0; i < length; i++) {
            // i * decodeKey is a long. After the XOR with the table char and key, the casts keep
            // only the low 16 bits. offset + length must stay within the 1840-char table, or an
            // ArrayIndexOutOfBoundsException is thrown.
            data[i] = (char) (int) (decodeTable[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(data);
    }

    // Rethrows any throwable without wrapping it, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it checks nothing and the throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    static {
        // Runs during class initialization, after the logger field is set, so the table exists
        // before any outside call reaches decodeString.
        initDecodeTable();
    }

    /**
     * Holds one cursor row as read. Its private constructor can be called only from the enclosing
     * class.
     */
    static final class MetricRow {
        final int year, month, day, hour, kind, intValue;
        final long longValue;

        private MetricRow(int year, int month, int day, int hour, int kind, int intValue, long longValue) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.kind = kind;
            this.intValue = intValue;
            this.longValue = longValue;
        }
    }
}
