/*
 * Rewrites per-id numeric data so that the double pairs stored across rows for each id end up
 * packed into one byte blob per id. repackBlobs drives the flow: queryIds reads the distinct ids,
 * and queryValues reads two double columns from every row matching an id. The packed buffer is
 * then written back with an update keyed by that id, and a fixed SQL statement runs at the end.
 * Table names, column names, clauses and log text all come from decodeString, which reads slices
 * of a static character table set by initStrings.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SqlRecordUtils {

    private static long stringKey;

    private static char[] encodedChars;

    static {
        // This runs before the logger field is assigned, and before any method can call
        // decodeString.
        initStrings();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(SqlRecordUtils.class);

    // Packs the double values stored for each id into a single blob, then runs a cleanup statement.
    public static void repackBlobs(SQLiteDatabase database) {

        // A null result (no cursor) and an empty list both take the warning path below, which
        // still runs the closing statement.
        var ids = queryIds(database);

        if (ids != null && !ids.isEmpty()) {

            for (long id : ids) {
                ArrayList<Double> values = queryValues(id, database);

                // An id with no values, or whose value query failed, is logged and skipped,
                // leaving its stored data untouched.
                if (values == null || values.isEmpty()) {
                    logger.error(decodeString('\0', 42, 51).intern(), id);
                    continue;
                }

                ContentValues contentValues = new ContentValues();
                // Each double takes Double.BYTES (8) bytes in ByteBuffer's default big-endian
                // order. For example, 3 matching rows give 6 values and a 48-byte blob.
                ByteBuffer byteBuffer = ByteBuffer.allocate(Double.BYTES * values.size());
                for (double value : values) {
                    // Values go in the order queryValues added them, with the two columns of each
                    // row alternating.
                    byteBuffer.putDouble(value);
                }

                // array() returns the whole backing array, which the loop above filled exactly
                // because the buffer was sized to the value count.
                contentValues.put(decodeString('\u8f4f', 269, 7).intern(), byteBuffer.array());

                String where = decodeString('\0', 287, 5).intern();

                // The id is bound as a selection argument instead of being concatenated into the
                // where clause.
                long rows = database.update(decodeString('\0', 276, 11).intern(), contentValues, where,
                        new String[]{String.valueOf(id)});
                // A zero-row update is only logged, and the loop moves on to the next id.
                if (rows == 0) {
                    logger.error(decodeString('\u0e26', 292, 51).intern(), id);
                }

                contentValues.clear();
            }
            // The same closing statement runs on both the populated path and the empty path.
            database.execSQL(decodeString('\0', 93, 26).intern());
            return;
        }

        logger.warning(decodeString('\uc648', 0, 42).intern());
        database.execSQL(decodeString('\0', 93, 26).intern());
    }

    /**
     * Returns null only when the query yields no cursor. If reading throws, the error is logged
     * and the ids collected so far are returned.
     */
    private static ArrayList<Long> queryIds(SQLiteDatabase database) {
        ArrayList<Long> values = new ArrayList<>();
        Cursor cursor = null;

        try {
            // distinct is true, and the same decoded name serves as both the group-by column and
            // the column read back, so each value appears once.
            cursor = database.query(true,
                    decodeString('\u4759', 119, 5).intern(),
                    null,
                    null,
                    null,
                    decodeString('\0', 124, 10).intern(),
                    null,
                    null,
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    values.add(
                            cursor.getLong(
                                    cursor.getColumnIndex(decodeString('\0', 124, 10).intern()))
                    );
                }
            } else {
                logger.error(decodeString('\u8429', 134, 62).intern());
                return null;
            }
        } catch (Exception e) {
            logger.error(e, decodeString('\0', 196, 44).intern());
        } finally {
            // The cursor is closed on every exit, including the early null return and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }

        }
        return values;
    }

    /**
     * Unlike queryIds, this returns null on an exception, so repackBlobs skips the id instead of
     * packing a partial list.
     */
    private static ArrayList<Double> queryValues(long id, SQLiteDatabase database) {
        ArrayList<Double> values = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(decodeString('\u4759', 119, 5).intern(),
                    new String[]{
                            decodeString('\u62e9', 240, 8).intern(),
                            decodeString('\0', 248, 9).intern()
                    },
                    decodeString('\0', 257, 12).intern(),
                    new String[]{
                            String.valueOf(id)
                    },
                    null,
                    null,
                    null);

            if (cursor == null) {
                return null;
            }

            // Each row adds two values, first column then second. getColumnIndexOrThrow turns a
            // missing column into an exception, which the catch below handles.
            while (cursor.moveToNext()) {
                values.add(
                        cursor.getDouble(
                                cursor.getColumnIndexOrThrow(decodeString('\u62e9', 240, 8).intern())
                        )
                );

                values.add(
                        cursor.getDouble(
                                cursor.getColumnIndexOrThrow(decodeString('\0', 248, 9).intern())
                        )
                );
            }
        } catch (Exception e) {
            logger.error(e, decodeString('\0', 196, 44).intern());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return values;
    }

    // Decodes a string stored XOR-encoded in encodedChars.
    private static String decodeString(char c, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * stringKey ^ c);
        }
        return new String(chars);
    }

    /**
     * Sets the key and the character table that every decodeString call reads.
     */
    static void initStrings() {
        stringKey = -9136642189146111024L;
        encodedChars = new char[]{};
    }

}
