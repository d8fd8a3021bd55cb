/*
 * Reads aggregated metric rows from an SQLite database for a time period and turns each row into
 * AggregationKey objects. getMetrics runs a general per-period query and then a workweek query,
 * and joins their results in that order. Both queries take their SQL text, column names and log
 * messages from one shared character table through decode. The static initializer fills that table
 * before any method runs. Each query closes its cursor in a finally block and parses the date
 * columns from strings into integers.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class WeekMetricsReader {
    /**
     * Holds the 3946 characters that decode slices; the slices used below cover it end to end,
     * from offset 0 (length 2015) to offset 3945 (length 1).
     */
    private static char[] encodedChars;
    /**
     * Multiplied by the character index inside decode; only the low 16 bits of each product
     * survive the char cast.
     */
    private static long xorKey;
    private static final JedAILogger logger;

    static {
        // Must run before anything calls decode, since decode reads both static fields.
        initEncodedChars();
        logger = JedAILogger.getLogger(WeekMetricsReader.class);
    }

    public static List<AggregationKey> getMetrics(SQLiteDatabase readableDb, Pair<Long, Long> period) {
        // This query never returns null, so only the workweek list needs a null check;
        // period-metric keys always come before workweek keys.
        List<AggregationKey> list = queryMetricsForRange(readableDb, period);
        List<AggregationKey> list2 = queryWorkweekMetrics(readableDb, period);
        List<AggregationKey> list3 = new ArrayList();
        list3.addAll(list);
        if (list2 != null) {
            list3.addAll(list2);
        }
        return list3;
    }

    private static List<AggregationKey> queryWorkweekMetrics(SQLiteDatabase readableDb, Pair<Long, Long> period) {
        if (readableDb == null) {
            logger.warning(decode('\u45f4', 2107, 38).intern());
            return null;
        }
        String sql = decode('\uf443', 2145, 1772).intern();
        JedAIWeekData weekData = JedAIWeekData.getInstance();
        int workWeekStart = weekData.getSQLiteWorkweekBegin();
        int workWeekEnd = weekData.getSQLiteWorkweekEnd();
        StringBuilder calendarDaysSB = new StringBuilder();
        // Joins the day numbers from begin to end inclusive, with a separator between them and
        // none after the last; e.g. begin 2, end 4 gives 2, 3, 4 with two separators. If begin is
        // greater than end, the string stays empty.
        while (workWeekStart <= workWeekEnd) {
            calendarDaysSB.append(workWeekStart);
            if (workWeekStart != workWeekEnd) {
                calendarDaysSB.append(decode('\udab6', 3945, 1).intern());
            }
            workWeekStart++;
        }
        // Binds period.second before period.first, the reverse of the range query, and passes the
        // whole day list as a single string parameter.
        Cursor cursor = readableDb.rawQuery(sql, new String[]{String.valueOf((Long) period.second), String.valueOf((Long) period.first), calendarDaysSB.toString()});
        int YEAR_COL = 0;
        int MONTH_COL = 0;
        int DAY_COL = 0;
        int START_TIME_COL = 0;
        List<AggregationKey> rv;
        if (cursor != null) {
            rv = new ArrayList();
            try {
                while (cursor.moveToNext()) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric value, which
                    // ends the loop; finally still closes the cursor.
                    YEAR_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2057, 9).intern())));
                    MONTH_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2066, 10).intern())));
                    DAY_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2076, 8).intern())));
                    START_TIME_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 3917, 14).intern())));
                    long workweekTimeValue = cursor.getLong(cursor.getColumnIndex(decode('\0', 2096, 11).intern()));
                    long kmWalkedValue = cursor.getLong(cursor.getColumnIndex(decode('\u0aaf', 3931, 14).intern()));
                    // Each row yields two keys with the same date fields, one for each metric.
                    rv.add(new AggregationKey(AggregationMetric.WORKWEEK_TIME, YEAR_COL, MONTH_COL, 0, DAY_COL, START_TIME_COL, null, null, Long.valueOf(workweekTimeValue)));
                    rv.add(new AggregationKey(AggregationMetric.KM_WALKED, YEAR_COL, MONTH_COL, 0, DAY_COL, START_TIME_COL, null, null, Long.valueOf(kmWalkedValue)));
                }
            } finally {
                cursor.close();
            }
        } else {
            // A null cursor gives null here, while the range query returns an empty list in the
            // same case.
            logger.error(decode('\0', 2015, 42).intern());

            rv = null;
        }
        return rv;
    }

    private static List<AggregationKey> queryMetricsForRange(
            SQLiteDatabase readableDb, Pair<Long, Long> period) {
        String sql = decode('\0', 0, 2015).intern();
        String[] params = new String[]{String.valueOf((Long) period.first), String.valueOf((Long) period.second)};
        Cursor cursor = readableDb.rawQuery(sql, params);
        int START_TIME_COL = 0;
        int YEAR_COL = 0;
        int MONTH_COL = 0;
        int METRIC_TYPE_COL = 0;
        List<AggregationKey> rv = new ArrayList();
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    YEAR_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2057, 9).intern())));
                    MONTH_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2066, 10).intern())));
                    // Reads the same column that the workweek query stores as its day value, and
                    // passes it in the same argument position.
                    START_TIME_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\0', 2076, 8).intern())));
                    METRIC_TYPE_COL = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode('\u77ad', 2084, 12).intern())));
                    // Adds one PERIOD_METRIC key per row, with the metric type in the slot where
                    // workweek keys carry the start time.
                    rv.add(new AggregationKey(AggregationMetric.PERIOD_METRIC, YEAR_COL, MONTH_COL, 0, START_TIME_COL, METRIC_TYPE_COL, null, null, cursor.getLong(cursor.getColumnIndex(decode('\0', 2096, 11).intern()))));
                }
            } else {
                logger.error(decode('\0', 2015, 42).intern());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rv;
    }

    // Decodes an obfuscated string from the shared character table.
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is table[offset + index] XOR (index * xorKey) XOR key, cut to 16 bits; at
            // index 0 the product is zero, so the first char is the table char XOR key.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        return new String(chars);
    }

    static void initEncodedChars() {
        try {
            xorKey = -800295811193600512L;
            char[] chars = new char[3946];
            // Reads the bytes two at a time as big-endian chars into the table.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 3946);
            encodedChars = chars;
        } catch (Throwable thrown) {
            // A throwable here makes class initialization fail, so the class cannot be used
            // afterwards.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause; the return type only lets callers write throw, and nothing is ever
        // returned.
        throw (T) thrown;
    }
}
