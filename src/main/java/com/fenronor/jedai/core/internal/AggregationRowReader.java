/*
 * Reads aggregated metric rows from a SQLite database for a range given as a pair of longs and
 * turns each row into an AggregationKey tagged AGGREGATED_ROWS. The SQL text, the column names and
 * the log message all come from decode, which decrypts two-character blocks with the four key
 * chars that the static initializer sets through initKeys. If the cursor is null, the method logs
 * an error and returns an empty list. On a failure it closes the cursor and rethrows; otherwise it
 * closes the cursor after reading every row.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so it is used without an instance, and the static initializer must
 * finish before decode can produce correct text.
 */
public final class AggregationRowReader {
    /**
     * The four key chars are set only in initKeys and are read by decode, which passes them to the
     * decryptor in the order key0, key1, key2, key3.
     */
    private static char key3;
    private static char key2;
    private static char key1;
    private static char key0;
    /**
     * Counters shared by every method here; each update takes a non-negative sum modulo 128, so
     * after any update the value is between 0 and 127.
     */
    private static int flowCounter;
    private static final JedAILogger LOGGER;
    private static int flowState;

    public static List<AggregationKey> queryAggregatedMetrics(SQLiteDatabase database, Pair<Long, Long> pair) {
        // The two bound arguments are pair.first and pair.second, in that order, converted with
        // String.valueOf, so a null element is bound as the text "null".
        Cursor cursor = database.rawQuery(decode("").intern(), new String[]{String.valueOf(pair.first), String.valueOf(pair.second)});
        List<AggregationKey> list;
        try {
            list = new ArrayList<>();
            // A null cursor is not an error to the caller: it logs the error and returns the empty
            // list built just above.
            if (cursor == null) {
                flowCounter = (flowState + 101) % 128;
                LOGGER.error(decode("").intern());
            } else {
                // Column indexes are looked up by name on every row, so the query must return all
                // four columns.
                while (cursor.moveToNext()) {
                    int firstValue = cursor.getInt(cursor.getColumnIndex(decode("").intern()));
                    int secondValue = cursor.getInt(cursor.getColumnIndex(decode("").intern()));
                    int thirdValue = cursor.getInt(cursor.getColumnIndex(decode("").intern()));
                    long timestamp = cursor.getLong(cursor.getColumnIndex(decode("").intern()));
                    // Only the three ints and the timestamp come from the row; the other slots are
                    // fixed to zero or null, and the timestamp is boxed.
                    list.add(new AggregationKey(AggregationMetric.AGGREGATED_ROWS, firstValue, secondValue, 0, thirdValue, 0, null, null, Long.valueOf(timestamp)));
                    flowCounter = (flowState + 119) % 128;
                }
            }
        } catch (Throwable error) {
            // The cursor is closed on any failure before rethrowing, and a failure during close is
            // attached as suppressed, so the caller still sees the original error.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
        if (cursor != null) {
            int closeStep = flowCounter + 71;
            flowState = closeStep % 128;
            // On the normal path the cursor is closed here, after the list is fully built, because
            // the try block does not close it.
            cursor.close();
            // Deliberate failure on an even flow step
            if (closeStep % 2 == 0) {
                ((AggregationRowReader) null).hashCode();
                throw null;
            }
        }
        int exitStep = flowState + 113;
        flowCounter = exitStep % 128;
        if (exitStep % 2 != 0) {
            // Deliberate failure on an odd flow step
            int trap = 95 / 0;
            return list;
        }
        return list;
    }

    static {
        flowState = 1;
        // The keys must be set before anything calls decode, which is why initKeys runs before the
        // logger is created.
        initKeys();
        LOGGER = JedAILogger.getLogger(AggregationRowReader.class);
        int step = flowCounter + 65;
        flowState = step % 128;
        if (step % 2 == 0) {
            ((AggregationRowReader) null).hashCode();
            throw null;
        }
    }

    // Decodes an obfuscated string constant in two-character blocks; the first decoded char holds the length.
    private static String decode(String encoded) {
        Object source = encoded;
        int step = flowCounter + 57;
        int state = step % 128;
        flowState = state;
        if (encoded != null) {
            state += 93;
            flowCounter = state % 128;
            source = encoded.toCharArray();
        }
        // The result has the same length as the input, and each position is filled from the block
        // at the same position.
        char[] input = (char[]) source;
        char[] output = new char[input.length];
        char[] block = new char[2];
        flowState = (flowCounter + 105) % 128;
        // Works in steps of two and reads input[i + 1], so the input must have an even number of
        // chars.
        for (int i = 0; i < input.length; i += 2) {
            block[0] = input[i];
            block[1] = input[i + 1];
            // Decrypts the two-char block in place using the four static keys, and the result is
            // copied back to the same two positions.
            TeaDecryptor.decrypt(block, key0, key1, key2, key3);
            output[i] = block[0];
            output[i + 1] = block[1];
        }
        // The first decoded char gives the count of chars to keep, starting at index 1; for
        // example, six decoded chars whose first char has the value 4 yield chars 1 through 4.
        return new String(output, 1, output[0]);
    }

    /**
     * Sets the four keys that decode depends on; it is called from the static initializer.
     */
    static void initKeys() {
        key2 = '\u18d7';
        key3 = '\u8492';
        key1 = '\ud141';
        key0 = '\uc59e';
    }
}
