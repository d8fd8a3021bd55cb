/*
 * Reads rows from a SQLite database for a two-value time frame and turns each row into a
 * feature-vector aggregation key. The query text, column names, separator and error message are
 * all built at run time by decode, which reads slices of one character table. The static block
 * fills that table before any query can run.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class MetricRecordQuery {

    /**
     * Holds every encoded string back to back; the slices used below tile it exactly, from 0 up to
     * 5298.
     */
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        initStrings();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(MetricRecordQuery.class);

    public static List<AggregationKey> queryMetrics(SQLiteDatabase database, Pair<Long, Long> timeFrame) {
        String selection = decode('\0', 0, 5153).intern();

        // The frame's first and then second value are passed as string arguments to the query.
        String[] selectionArgs = new String[]{String.valueOf(timeFrame.first), String.valueOf(timeFrame.second)};
        // Try-with-resources closes the cursor even if reading a row throws; a null cursor is
        // skipped on close.
        try (Cursor cursor = database.rawQuery(
                selection,
                selectionArgs
        )) {

            List<AggregationKey> aggregationKeys = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int metricId = cursor.getInt(cursor.getColumnIndex(decode('\u9ecb', 5196, 4).intern()));
                    int power = cursor.getInt(cursor.getColumnIndex(decode('\uc36e', 5200, 5).intern()));
                    int medianTotalAcceleration = cursor.getInt(cursor.getColumnIndex(decode('\0', 5205, 3).intern()));
                    int direction = cursor.getInt(cursor.getColumnIndex(decode('\0', 5208, 7).intern()));
                    // The six motion values are read as ints and only used to build the joined
                    // string below.
                    int motionFeature0 = cursor.getInt(cursor.getColumnIndex(decode('\ue261', 5215, 13).intern()));
                    int motionFeature1 = cursor.getInt(cursor.getColumnIndex(decode('\ua2a8', 5228, 12).intern()));
                    int motionFeature2 = cursor.getInt(cursor.getColumnIndex(decode('\0', 5240, 13).intern()));
                    int motionFeature3 = cursor.getInt(cursor.getColumnIndex(decode('\ub262', 5253, 12).intern()));
                    int motionFeature4 = cursor.getInt(cursor.getColumnIndex(decode('\u1556', 5265, 16).intern()));
                    int motionFeature5 = cursor.getInt(cursor.getColumnIndex(decode('\u7bd4', 5281, 16).intern()));
                    // Joins the six values, in order 0 to 5, into one string with a decoded
                    // separator between them.
                    String earth = TextUtils.join(
                        decode('\0', 5297, 1).intern(),
                        new String[]{
                            String.valueOf(motionFeature0),
                            String.valueOf(motionFeature1),
                            String.valueOf(motionFeature2),
                            String.valueOf(motionFeature3),
                            String.valueOf(motionFeature4),
                            String.valueOf(motionFeature5)
                        }
                    );
                    AggregationKey aggregationKey = new AggregationKey(AggregationMetric.FEATURE_VECTOR,
                            metricId, power, 0, medianTotalAcceleration, direction, earth, null, null);
                    aggregationKeys.add(aggregationKey);
                }
            } else {
                // A null cursor is logged and leads to an empty list, not an exception.
                logger.error(decode('\u223a', 5153, 43).intern());
            }
            return aggregationKeys;
        }
    }

    // Decodes a slice of the encoded character table with the given key.
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // Each output char is the table char XORed with index times decodeKey and with key,
            // cut to 16 bits by the cast; at index 0 only key changes the char.
            chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(chars);
    }

    static void initStrings() {
        try {
            decodeKey = -6590165119365524497L;
            char[] chars = new char[5298];
            // ISO-8859-1 maps each char to one byte; the buffer then reads byte pairs as
            // big-endian chars.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 5298);
            encodedChars = chars;
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, which fails class initialization.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable escapes unwrapped; the return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
