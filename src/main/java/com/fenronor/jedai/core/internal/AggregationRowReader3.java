/*
 * Reads one user's aggregation rows from a SQLite database within a timestamp range and turns each
 * row into an AggregationKey tagged as a query metric. The SQL text, error message and column
 * names come from a shared character table, which the static initializer loads once and
 * decodeString slices. queryRows relies on that table being loaded first.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class AggregationRowReader3 {

    /**
     * Filled once by loadDecodedChars; each decodeString call reads a fixed offset and length,
     * which must stay within its 2398 chars.
     */
    private static char[] decodedChars;
    private static long decodeKey;

    static {
        // Runs before the logger field is assigned, so loading must not log.
        loadDecodedChars();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(AggregationRowReader3.class);

    /**
     * A null userId returns an empty list without querying; otherwise the range's first and second
     * values and then userId are bound in that order.
     */
    public static List<AggregationKey> queryRows(SQLiteDatabase database, Pair<Long, Long> utcTimestampRange, String userId) {
        String query = decodeString('\u91a1', 0, 2334).intern();
        List<AggregationKey> entries = new ArrayList<>();
        if (userId != null) {
            try (Cursor cursor = database.rawQuery(query,
                                                   new String[]{String.valueOf(utcTimestampRange.first), String.valueOf(utcTimestampRange.second), userId})) {
                // A null cursor is logged and leaves the list empty.
                if (cursor == null) {
                    logger.error(decodeString('\0', 2334, 51).intern());
                } else {
                    while (cursor.moveToNext()) {
                        int metricType = cursor.getInt(cursor.getColumnIndex(decodeString('\ufd95', 2385, 4).intern()));
                        int metricStatus = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 2389, 5).intern()));
                        long aggregationTimestamp = cursor.getLong(cursor.getColumnIndex(decodeString('\0', 2394, 4).intern()));
                        // Only type, status and timestamp come from the row; the other key fields
                        // are fixed to zero or null.
                        entries.add(new AggregationKey(AggregationMetric.QUERY_METRIC, metricType, metricStatus, 0, 0, 0, null, null, aggregationTimestamp));
                    }
                }
            }
        }
        return entries;
    }

    // Decodes a run of the character table, XOR-ing each char with its index times the key and the given char.
    private static String decodeString(char c, int offset, int length) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // At index 0 the key term is zero, so with c as '\0' the first char passes through
            // unchanged.
            chars[index] = (char) (decodedChars[offset + index] ^ index * decodeKey ^ c);
        }
        return new String(chars);
    }

    static void loadDecodedChars() {
        try {
            decodeKey = 6974319637841258141L;
            char[] chars = new char[2398];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2398);
            decodedChars = chars;
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown undeclared, so a load failure aborts class
            // initialization.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
