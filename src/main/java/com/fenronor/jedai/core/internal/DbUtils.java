/*
 * Reads and writes RecordKey rows in one SQLite table, taking the table name, order and limit
 * strings from decrypt at call time. queryLast fills a RecordKey from the first row of an ordered,
 * limited query. insert writes a RecordKey and stores the new row id back into its createdAt.
 * queryLatestTimestamp returns the size field of that last record, or 0. Every method rewrites the
 * shared static counters flowState and flowPhase, and some branches depend on their parity, so the
 * path a call takes depends on the calls made before it.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

public class DbUtils {
    /**
     * Mixed into every decoded char by decrypt, together with cipherKey and cipherChar; set only
     * by initCipher.
     */
    private static int cipherSeed;

    private static long cipherKey;

    private static char cipherChar;

    /**
     * Counter kept in 0..127 by the modulo-128 updates; its parity picks branches in insert and
     * elsewhere.
     */
    private static int flowPhase;

    private static final JedAILogger logger;

    private static int flowState;

    static {
        flowState = 1;
        // Runs before the logger is created and before any method can call decrypt, so the cipher
        // fields are set before first use.
        initCipher();
        logger = JedAILogger.getLogger(DbUtils.class);
        int next = flowPhase + 117;
        flowState = next % 128;
        int parity = next % 2;
    }

    /**
     * Returns the first row of the ordered, limited query as a RecordKey, or null when the
     * database is null or no row is found.
     */
    public static RecordKey queryLast(SQLiteDatabase sQLiteDatabase) {
        int state = flowState;
        int next = state + 29;
        flowPhase = next % 128;
        int parity = next % 2;
        // With a null database it logs a warning; an even updated counter then returns null, and
        // an odd one throws after logging.
        if (sQLiteDatabase == null) {
            state += 73;
            flowPhase = state % 128;
            if (state % 2 == 0) {
                logger.warning(decrypt(1912098835, "", '\u99e5', "", "").intern());
                return null;
            }
            logger.warning(decrypt(1912098835, "", '\u99e5', "", "").intern());
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        // Arguments are table, ColumnNames.COLUMNS as the projection, no selection, selection
        // args, group-by or having, then an order-by joined from two decoded parts and a decoded
        // limit.
        Cursor query = sQLiteDatabase.query(decrypt(0, "", '\0', "", "").intern(), ColumnNames.COLUMNS, null, null, null, null,
                new StringBuilder()
                        .append(decrypt(135503011, "", '\0', "", "").intern())
                        .append(decrypt(1378309076, "", '\uea84', "", "").intern()).toString(),
                decrypt(1101149203, "", '\u6209', "", "").intern());
        RecordKey recordKey;
        int cursorFlag;
        found: {
            try {
                // Columns are read by position 0..3, so ColumnNames.COLUMNS must list the
                // createdAt, flags, name and size columns in that order.
                if (query != null && query.moveToFirst()) {
                    recordKey = new RecordKey();
                    recordKey.createdAt = query.getLong(0);
                    recordKey.flags = query.getInt(1);
                    recordKey.name = query.getString(2);
                    recordKey.size = query.getLong(3);
                    // The cursor is non-null here, so cursorFlag is 21 and the close step after
                    // the block runs.
                    cursorFlag = query != null ? 21 : 69;
                    break found;
                }
                // A null or empty cursor is logged, then closed below, and the method returns
                // null.
                logger.warning(decrypt(1164938318, "", '\u5f97', "", "").intern());
            } catch (Throwable th) {
                // On any failure the cursor is still closed; an error from close is attached as
                // suppressed, and the first error is rethrown.
                try {
                    throw th;
                } finally {
                    if (query != null) {
                        try {
                            query.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                    }
                }
            }
            if (query != null) {
                query.close();
            }
            return null;
        }
        if (cursorFlag != 69) {
            int step = flowState + 113;
            flowPhase = step % 128;
            if ((step % 2 != 0 ? 40 : 55) != 55) {
                query.close();
                try {
                    throw null;
                } catch (Throwable th) {
                    throw th;
                }
            }
            query.close();
        }
        return recordKey;
    }

    /**
     * Inserts recordKey and returns the row id from SQLiteDatabase.insert, which is -1 on failure;
     * recordKey must be non-null when the database is.
     */
    public static long insert(SQLiteDatabase sQLiteDatabase, RecordKey recordKey) {
        // Only an odd counter takes the insert path; for example, flowPhase 0 gives 105, which is
        // odd.
        int next = flowPhase + 105;
        flowState = next % 128;
        if (next % 2 != 0) {
            if ((sQLiteDatabase == null ? 24 : 97) != 24) {
                ContentValues contentValues = new ContentValues();
                // createdAt is written only when it is positive; otherwise the column is left out
                // and takes whatever value the table gives it.
                if (recordKey.createdAt > 0L) {
                    contentValues.put(RecordKey.decode("").intern(), Long.valueOf(recordKey.createdAt));
                    int step = flowState + 115;
                    flowPhase = step % 128;
                    int parity = step % 2;
                }
                contentValues.put(RecordKey.decode("")
                        .intern(), Integer.valueOf(recordKey.flags));
                contentValues.put(RecordKey.decode("")
                        .intern(), recordKey.name);
                contentValues.put(RecordKey.decode("")
                        .intern(), Long.valueOf(recordKey.size));
                long insert = sQLiteDatabase.insert(decrypt(0, "",
                        '\0', "", "").intern(), null, contentValues);
                // An id below 1 is logged; otherwise the id is written back, so a returned 42 sets
                // recordKey.createdAt to 42.
                if ((insert < 1L ? 1 : 0) != 0) {
                    int step = flowState + 117;
                    flowPhase = step % 128;
                    int parity = step % 2;
                    logger.warning(decrypt(2078308366,
                            "",
                            '\u3df5', "", "").intern());
                } else {
                    recordKey.createdAt = insert;
                }
                // The raw id is returned even when it is -1, so callers must check it themselves.
                return insert;
            }
            // A null database logs a warning and yields -1 without touching recordKey.
            logger.warning(decrypt(594710537,
                    "",
                    '\u39b9', "", "").intern());
            return -1L;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns the size field of the record that queryLast finds, or 0 when there is none; the
     * null-database and no-row cases both end at 0, apart from the throwing branches inside
     * queryLast.
     */
    public static long queryLatestTimestamp(SQLiteDatabase sQLiteDatabase) {
        RecordKey r0 = queryLast(sQLiteDatabase);
        if ((r0 == null ? 0 : 1) != 0) {
            return r0.size;
        }
        // These lines only advance the shared counters before returning 0.
        int next = flowState + 55;
        int phase = flowPhase = next % 128;
        int parity = next % 2;
        int after = phase + 109;
        flowState = after % 128;
        int afterParity = after % 2;
        return 0L;
    }

    /**
     * Sets the three values that decrypt XORs into every output char.
     */
    static void initCipher() {
        cipherSeed = -365034807;
        cipherKey = 0L;
        cipherChar = '\0';
    }

    // Decodes an obfuscated string using the key and state arrays.
    private static String decrypt(int shift, String data, char mask, String key, String state) {
        Object stateValue = state;
        Object keyValue = key;
        Object dataValue = data;
        if ((state != null ? 92 : 54) != 54) {
            int next = flowState + 83;
            flowPhase = next % 128;
            int parity = next % 2;
            stateValue = state.toCharArray();
        }
        // decrypt reads stateBuffer[2] and keyBuffer[0..3], so state needs at least three chars
        // and key at least four.
        char[] stateChars = (char[]) stateValue;
        int index = 0;
        if ((key != null ? 0 : 1) != 1) {
            int next = flowPhase + 69;
            flowState = next % 128;
            int parity = next % 2;
            keyValue = key.toCharArray();
        }
        char[] keyChars = (char[]) keyValue;
        if ((data != null ? 26 : 1) != 1) {
            int next = flowPhase + 47;
            flowState = next % 128;
            int parity = next % 2;
            dataValue = data.toCharArray();
        }
        char[] dataChars = (char[]) dataValue;
        // The buffers are clones, so the caller's strings are untouched; mask is applied to the
        // first key char and shift is added to the third state char.
        char[] keyBuffer = keyChars.clone();
        char[] stateBuffer = stateChars.clone();
        keyBuffer[0] = (char) (mask ^ keyBuffer[0]);
        stateBuffer[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        int next = flowPhase + 41;
        flowState = next % 128;
        int parity = next % 2;
        for (; index < length; index++) {
            int step = flowPhase + 123;
            flowState = step % 128;
            int stepParity = step % 2;
            // KeyStream.advance receives both buffers and the index before each char is produced.
            KeyStream.advance(keyBuffer, stateBuffer, index);
            // Each output char XORs the input char with keyBuffer[(index + 3) % 4] and the three
            // cipher fields, so index 0 uses keyBuffer[3] and index 1 uses keyBuffer[0]; the cast
            // keeps the low 16 bits.
            result[index] = (char) (dataChars[index] ^ keyBuffer[(index + 3) % 4] ^ cipherKey ^ cipherSeed ^ cipherChar);
        }
        return new String(result);
    }
}
