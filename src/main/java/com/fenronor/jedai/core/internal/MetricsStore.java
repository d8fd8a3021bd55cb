/*
 * Inserts SessionRecord rows into a table and deletes its rows, taking the table name, where
 * clause and log messages from decode. Decode turns pairs of ints back into text with
 * XteaCipher.processBlock and keyTable. The static flowCounter and flowState change on every call.
 * Their parity picks which warning is logged and, in deleteAllRows, whether 0 or 1 is returned
 * when the database is null.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

public class MetricsStore {

    // Counters that select between the alternative log messages and return values below.
    private static int flowCounter = 1;
    private static int flowState;

    private static int[] keyTable;

    private static final JedAILogger logger;

    static {
        initKeyTable();
        logger = JedAILogger.getLogger(MetricsStore.class);
        // Seeds flowState from flowCounter, giving (1 + 1) % 128 = 2.
        flowState = (flowCounter + 1) % 128;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert. Values below 1 cover insert's -1 failure
     * result and are logged with the row; a null database logs a warning and returns -1.
     */
    public static long insertRow(SQLiteDatabase writableDatabase, SessionRecord row) {
        flowState = (flowCounter + 9) % 128;
        if (writableDatabase != null) {
            long session = writableDatabase.insert(decode(new int[]{}, 5).intern(),
                    null,
                    row.toContentValues());

            if (session < 1L) {
                int next = flowCounter + 55;
                flowState = next % 128;
                // Parity picks the message; with flowCounter at 1, 1 + 55 = 56 is even, so the
                // second warning is logged.
                if (next % 2 != 0)
                    logger.warning(decode(new int[]{}, 34).intern(), row.toString());
                else
                    logger.warning(decode(new int[]{}, 44).intern(), row.toString());
            }
            return session;
        } else {
            logger.warning(decode(new int[]{}, 43).intern());
        }
        return -1L;
    }

    /**
     * With a database, returns the count of rows removed under the decoded where clause. Without
     * one, it returns 0 or 1 by the parity of flowState + 89; for example, flowState 3 gives 92,
     * which is even, so it returns 1.
     */
    public static int deleteAllRows(SQLiteDatabase writableDatabase) {
        int state = flowState;
        flowCounter = (state + 121) % 128;
        if (writableDatabase != null) {
            return writableDatabase.delete(decode(new int[]{}, 5).intern(),
                    decode(new int[]{}, 17).intern(),
                    null);

        }
        state += 89;
        flowCounter = state % 128;
        int result = 0;
        if (state % 2 == 0) {
            logger.warning(decode(new int[]{}, 19).intern());
            result = 1;
        } else {
            logger.warning(decode(new int[]{}, 28).intern());
        }
        return result;
    }

    /**
     * Each pair of ints becomes four chars, the high and low 16 bits of each int, processed in
     * place with the false flag. The buffer holds twice as many chars as there are ints, and only
     * the first length chars are returned. The data length must be even because data[i + 1] is
     * read. The key table is cloned so that processBlock cannot change the shared copy.
     */
    private static String decode(int[] data, int length) {
        flowCounter = (flowState + 105) % 128;
        char[] inBuff = new char[4];
        char[] buffer = new char[data.length << 1];
        int[] k = keyTable.clone();
        for (int i = 0; i < data.length; i += 2) {
            inBuff[0] = (char) (data[i] >> 16);
            inBuff[1] = (char) data[i];
            inBuff[2] = (char) (data[i + 1] >> 16);
            inBuff[3] = (char) data[i + 1];

            XteaCipher.processBlock(inBuff, k, false);

            buffer[i << 1] = inBuff[0];
            buffer[(i << 1) + 1] = inBuff[1];
            buffer[(i << 1) + 2] = inBuff[2];
            buffer[(i << 1) + 3] = inBuff[3];

            flowState = (flowCounter + 77) % 128;
        }
        return new String(buffer, 0, length);
    }

    /**
     * Runs in the static initializer so keyTable is set before any decode call.
     */
    static void initKeyTable() {
        keyTable = new int[]{};
    }
}
