/*
 * Loads aggregation keys from SQLite for a range given as a pair of longs. It runs two queries,
 * one tagged PRIMARY and one SECONDARY, and concatenates their rows with the primary rows first.
 * The SQL text, the column names and the error message are rebuilt at runtime by decode().
 * decode() subtracts the static shift, so initShift() runs in the static block before any query is
 * made.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.util.ArrayList;
import java.util.List;

public final class AggregationReader {

    // Character offset subtracted by decode(), set in initShift().
    private static int shift;
    private static int secondaryCounter;
    private static final JedAILogger logger;
    private static int primaryCounter;

    static {
        primaryCounter = 1;
        // Must come before anything calls decode(), because decode() subtracts shift from every
        // character.
        initShift();
        logger = JedAILogger.getLogger(AggregationReader.class);
        int step = secondaryCounter + 35;
        primaryCounter = step % 128;
    }

    public static List<AggregationKey> loadAggregations(SQLiteDatabase db, Pair<Long, Long> range) {
        String firstQuery = decode(269, "", 429, 172, false).intern();
        String secondQuery = decode(305, "", 429, 172, false).intern();

        // Both queries are bound with the same array: range.first once, then range.second three
        // times, filling the ? placeholders by position.
        String[] params = new String[]{String.valueOf(range.first), String.valueOf(range.second), String.valueOf(range.second), String.valueOf(range.second)};
        List<AggregationKey> first = queryMetric(db, AggregationMetric.PRIMARY, firstQuery, params);
        List<AggregationKey> second = queryMetric(db, AggregationMetric.SECONDARY, secondQuery, params);
        // Copies the primary list and appends the secondary one, so every PRIMARY key comes before
        // every SECONDARY key and duplicates are kept.
        List<AggregationKey> result = new ArrayList<>(first);
        result.addAll(second);
        int step = primaryCounter + 45;
        secondaryCounter = step % 128;
        return result;
    }

    /**
     * Turns each row into an AggregationKey with the given metric, two int columns and one long
     * column, and zeros or nulls for the other fields. The try-with-resources closes the cursor
     * even if a read throws. A null cursor is logged and gives an empty list.
     */
    private static List<AggregationKey> queryMetric(SQLiteDatabase db, AggregationMetric metric, String query, String[] params) {
        List<AggregationKey> result;
        try (Cursor cursor = db.rawQuery(query, params)) {
            result = new ArrayList<>();
            if (cursor == null) {
                logger.error(decode(35, "", 51, 193, false).intern());
            } else {
                while (cursor.moveToNext()) {
                    // Column indexes are looked up by decoded name on every row.
                    int firstValue = cursor.getInt(cursor.getColumnIndex(decode(4, "", 4, 176, false).intern()));
                    int secondValue = cursor.getInt(cursor.getColumnIndex(decode(4, "", 5, 178, false).intern()));
                    Long keyValue = cursor.getLong(cursor.getColumnIndex(decode(5, "", 5, 178, false).intern()));
                    result.add(new AggregationKey(metric, firstValue, secondValue, 0, 0, 0, null, null, keyValue));
                }
            }
        }
        int step = secondaryCounter + 71;
        primaryCounter = step % 128;
        return result;
    }

    // Decodes an embedded string: shifts each char, rotates by the given amount and optionally reverses it.
    private static String decode(int rotation, String encoded, int length, int offset, boolean reverse) {
        int step = primaryCounter + 111;
        secondaryCounter = step % 128;
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // Each output char is source char + offset - shift. With offset 172 and shift 100,
            // every char rises by 72. The source needs at least length chars.
            result[index] = (char) ((char) (source[index] + offset) - shift);
        }
        // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes "cdeab".
        // When rotation equals length, split is 0 and the string is unchanged, which is the case
        // for the column-name calls.
        if (rotation > 0) {
            step = primaryCounter + 115;
            secondaryCounter = step % 128;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
                step = primaryCounter + 105;
                secondaryCounter = step % 128;
                if (step % 2 == 0) {
                    reversed[index] = result[length - index - 1];
                    index++;
                    continue;
                }
                reversed[index] = result[length % index << 1];
                index += 78;
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Sets the offset that decode() subtracts; the static initializer calls it first.
     */
    static void initShift() {
        shift = 100;
    }
}
