/*
 * Inserts one POI resolve record (its visit timestamp, request and response) into a SQLite table,
 * logs the outcome and returns the new row id. The table name, column names and log messages come
 * from decodeString at run time, which reads the static key that initKey sets in the static
 * initializer.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.anagogpoiresolver.FenronorPoiResolveData;

public class FenronorPoiResolveDataStore {
    private static int[] key;

    static {
        initKey();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(FenronorPoiResolveDataStore.class);

    public static long insertData(SQLiteDatabase database, FenronorPoiResolveData data) {
        // Stays -1 when no database is given, which matches the value SQLiteDatabase.insert
        // returns on error, so callers check a single failure value.
        long rowId = -1;

        if (database != null) {
            String tableName = decodeString(new int[]{}, 21).intern();

            ContentValues values = new ContentValues();
            values.put(FenronorPoiResolveData.decodeString(null, 127, null, "").intern(), data.mVisitTimestamp);
            values.put(FenronorPoiResolveData.decodeString(null, 127, null, "").intern(), data.mRequest);
            values.put(FenronorPoiResolveData.decodeString(null, 127, null, "").intern(), data.mResponse);

            rowId = database.insert(tableName, null, values);

            // Any id below 1 counts as a failure, and insert signals an error with -1.
            if (rowId < 1) {
                logger.warning(decodeString(new int[]{}, 40).intern(), data.mVisitTimestamp);
            } else {
                logger.fine(decodeString(new int[]{}, 84).intern(), data.mVisitTimestamp, rowId);
            }
        } else {
            logger.warning(decodeString(new int[]{}, 36).intern());
        }

        return rowId;
    }

    /**
     * Decodes an obfuscated string from pairs of ints, each pair holding a block of four chars.
     */
    private static String decodeString(int[] encoded, int length) {
        char[] block = new char[4];
        char[] output = new char[encoded.length << 1];
        int[] keyCopy = (int[]) key.clone();
        for (int i = 0; i < encoded.length; i += 2) {
            int first = encoded[i];
            block[0] = (char) (first >> 16);
            block[1] = (char) first;
            int second = encoded[i + 1];
            block[2] = (char) (second >> 16);
            block[3] = (char) second;
            CharBlockCipher.transform(block, keyCopy, false);
            int offset = i << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
        }
        return new String(output, 0, length);
    }

    static void initKey() {
        key = new int[]{};
    }

}
