/*
 * Runs one raw SQL query over a time range and turns each result row into four AggregationKey
 * entries: count, sum, average and a long total, all for the row's year, month and two type
 * ordinals. The SQL text, column names and log message all come from decode, which depends on the
 * static keys set by initKeys. The static initializer runs initKeys, so the keys are in place
 * before any public call can reach decode.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.util.ArrayList;
import java.util.List;

public final class AggregationMetricQuery {

    /**
     * These three keys are XORed into every character that decode produces.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;

    private static final JedAILogger logger;

    static {
        initKeys();
        logger = JedAILogger.getLogger(AggregationMetricQuery.class);
    }

    public static List<AggregationKey> queryAggregationMetrics(SQLiteDatabase database, Pair<Long, Long> timeRange) {

        String query = decode(0, "", '\0', "", "").intern();

        // The start of the range is bound once and the end three times, so this order must match
        // the order of the placeholders in the query; a range of (100, 200) binds "100", "200",
        // "200", "200".
        String[] timeRangeParameters = new String[]{String.valueOf(timeRange.first),  String.valueOf(timeRange.second),  String.valueOf(timeRange.second),  String.valueOf(timeRange.second)};

        // Try-with-resources closes the cursor even when a parse below throws; a
        // NumberFormatException from Integer.valueOf reaches the caller.
        try (Cursor cursor = database.rawQuery(query, timeRangeParameters)) {
            List<AggregationKey> aggregationKeys = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Year, month and both ordinals are read as text and parsed, so a non-numeric
                    // value fails the whole query.
                    int year = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode(0, "", '\uc409', "", "").intern())));
                    int month = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode(234094979, "", '\u2982', "", "").intern())));
                    int placeTypeOrdinal = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode(-652172668, "", '\u0348', "", "").intern())));
                    int visitedPlaceTypeOrdinal = Integer.valueOf(cursor.getString(cursor.getColumnIndex(decode(1699778795, "", '\0', "", "").intern())));
                    long dataCount = cursor.getLong(cursor.getColumnIndex(decode(269959306, "", '\0', "", "").intern()));
                    double dataDouble = cursor.getDouble(cursor.getColumnIndex(decode(131453274, "", '\u3c84', "", "").intern()));
                    long dataLong = cursor.getLong(cursor.getColumnIndex(decode(-1227229139, "", '\ubef5', "", "").intern()));

                    // The average is sum divided by count, with zero count giving 0.0 instead of
                    // NaN; a sum of 30.0 over 4 rows gives 7.5.
                    Double durationPercentage = dataCount != 0 ? dataDouble / dataCount : 0.0;
                    // Each row yields four keys with 0 in the day slot, so n rows give 4n keys;
                    // COUNT and TOTAL carry a long in the last argument, while SUM and AVERAGE
                    // carry a double in the one before it.
                    aggregationKeys.add(new AggregationKey(AggregationMetric.COUNT, year, month, 0, placeTypeOrdinal, visitedPlaceTypeOrdinal, null, null, dataCount));
                    aggregationKeys.add(new AggregationKey(AggregationMetric.SUM, year, month, 0, placeTypeOrdinal, visitedPlaceTypeOrdinal, null, dataDouble, null));
                    aggregationKeys.add(new AggregationKey(AggregationMetric.AVERAGE, year, month, 0, placeTypeOrdinal, visitedPlaceTypeOrdinal, null, durationPercentage, null));
                    aggregationKeys.add(new AggregationKey(AggregationMetric.TOTAL, year, month, 0, placeTypeOrdinal, visitedPlaceTypeOrdinal, null, null, dataLong));
                }
            } else {
                // A null cursor is only logged, and the caller still gets an empty list.
                logger.error(decode(0, "", '\uda97', "", "").intern());
            }

            return aggregationKeys;
        }
    }

    // Decodes an obfuscated string using a key stream derived from the key and state characters.
    private static String decode(int offset, String data, char seed, String key, String state) {
        // Works on clones of key and state, so the caller's strings stay unchanged. The seed is
        // XORed into the first key character and the offset is added to the third state character.
        // Then, for each character, KeyStream.advance updates the stream and the output is the
        // data character XORed with keyStream[(i + 3) % 4] and the static keys. Index 0 uses slot
        // 3 and index 1 uses slot 0. The cast back to char keeps only the low 16 bits of the long
        // XOR.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] keyStream = keyChars.clone();
        char[] stateCopy = stateChars.clone();
        keyStream[0] = (char) (seed ^ keyStream[0]);
        stateCopy[2] += (char) offset;
        int length = dataChars.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            KeyStream.advance(keyStream, stateCopy, i);
            result[i] = (char) (int) (dataChars[i] ^ keyStream[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }

    /**
     * Must run before the first decode call, since every decoded character depends on these
     * values.
     */
    static void initKeys() {
        keyInt = 0;
        keyLong = 2641100058286350303L;
        keyChar = '\0';
    }
}
