/*
 * Reads scenario and routine aggregation rows from SQLite for a UTC time range and turns each row
 * into an AggregationKey. The query text, column names and log message come from a character table
 * that the static initializer fills once, before any query runs, and that decodeString reads.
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

public final class AggregationRowReader2 {

    /**
     * Arguments are bound by position, so their order (range end, range start, weekend begin and
     * end, then both time zone values) must match the placeholders in the query text.
     */
    public static List<AggregationKey> queryAggregations(SQLiteDatabase rdb, Pair<Long,Long> rangeUTC, long timeZoneScenario, long timeZoneRoutine) {
        try (Cursor c = rdb.rawQuery(
                decodeString('\uce6d', 0, 3908).intern(),
                new String[] {String.valueOf(rangeUTC.second), String.valueOf(rangeUTC.first), String.valueOf(JedAIWeekData.getInstance().getSQLiteWeekendBegin()), String.valueOf(JedAIWeekData.getInstance().getSQLiteWeekendEnd()), String.valueOf(timeZoneScenario), String.valueOf(timeZoneRoutine)})) {
            List<AggregationKey> aggrOut = new ArrayList<>();
            // A null cursor is logged and yields an empty list instead of an exception.
            if (c == null) {
                logger.error(decodeString('\0', 3908, 43).intern());
            } else {
                while (c.moveToNext()) {
                    int scenario = c.getInt(c.getColumnIndex(decodeString('\0', 3951, 9).intern()));
                    int routine = c.getInt(c.getColumnIndex(decodeString('\u3c9f', 3960, 6).intern()));
                    Long timeSlot = c.getLong(c.getColumnIndex(decodeString('\0', 3966, 17).intern()));
                    // Only scenario, routine and time slot come from the row; the metric is fixed
                    // and every other key field is 0 or null.
                    aggrOut.add(new AggregationKey(AggregationMetric.SCENARIO_ROUTINE, scenario, 0,
                            routine, 0, 0, null, null, timeSlot));
                }
            }
            return aggrOut;
        }
    }
    private static long stringKey;
    private static char[] stringTable;
    private final static JedAILogger logger = JedAILogger.getLogger(AggregationRowReader2.class);

    // Decodes an entry of the obfuscated string table.
    private static String decodeString(final char seed, final int offset, final int length) {
        char[] results = new char[length];
        for(int i = 0; (i < length) ? (1 != 0) : (0 != 0); i++) {
            // Each char is XORed with (i * stringKey) ^ seed, and the cast keeps only the low 16
            // bits; at i = 0 this reduces to the stored char XOR seed.
            results[i] = (char)(stringTable[offset + i] ^ (((long)i * stringKey) ^ seed));
        }
        return new String(results);
    }

    static {
        initStringTable();
    }

    static void initStringTable() {
        try {
            stringKey = 6306403158214779326L;
            char[] cs = new char[3983];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 3983);
            stringTable = cs;
        } catch (Throwable e) {
            // Checked exceptions such as an unsupported encoding escape unwrapped and make class
            // initialization fail.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as is; the return type lets
        // callers write throw.
        throw (T) thrown;
    }
}
