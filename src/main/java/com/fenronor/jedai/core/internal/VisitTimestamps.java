/*
 * Reads timestamps from a VisitEvent according to its type, 1 or 2, and throws
 * IllegalStateException for any other type. For a type 2 event, resolveVisitStart queries the
 * database returned by api.getJedAIDb(), using table, column and selection strings produced by
 * decode. The static initializer fills keyTable before decode can run. The counters tick and tock
 * are shared and stepped modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.visit.VisitEvent;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Utilities for resolving the timestamps of visit events.
 */
public final class VisitTimestamps {

    private static int tock;
    private static int[] keyTable;
    private static final JedAILogger logger;
    private static int tick;

    static {
        tick = 1;
        initKeyTable();
        logger = JedAILogger.getLogger(VisitTimestamps.class);
        int next = tock + 19;
        tick = next % 128;
        if (next % 2 == 0) {
            int trap = 78 / 0;
        }
    }

    /**
     * Resolve the start of the visit referenced by {@code event}.
     *
     * <ul>
     *   <li>For a type 1 event, returns {@code event.timestamp} directly.</li>
     *   <li>For a type 2 event, reads the value from the visit row matching {@code event.visitId}
     *       via {@link JedAIApi#getJedAIDb()}.</li>
     * </ul>
     *
     * @return the start, or {@code 0} when the database is unavailable or the visit row is missing
     * @throws IllegalStateException for any other event type
     */
    public static long resolveVisitStart(JedAIApi api, VisitEvent event) {
        int next = tock + 11;
        tick = next % 128;
        if (event.getType() == 1L) {
            next = tock + 81;
            tick = next % 128;
            return event.getTimestamp();
        }
        if (event.getType() != 2L) {
            throw new IllegalStateException();
        }
        SQLiteDatabase d = api.getJedAIDb();
        if (d == null) {
            return 0L;
        }
        long visitId = event.getVisitId();
        // Only one column is requested, so c.getLong(0) below reads it; visitId is the single
        // selection argument.
        String[] columns = { decode(new int[]{}, 14).intern() };
        String selection = decode(new int[]{}, 5).intern();
        String[] selectionArgs = { String.valueOf(visitId) };
        Cursor c = d.query(decode(new int[]{}, 5).intern(), columns,
                selection, selectionArgs, null, null, null);
        boolean found = false;
        // start stays 0 unless a row is found, which gives the documented 0 for a missing row.
        long start = 0L;
        try {
            if (c != null) {
                next = tock + 45;
                tick = next % 128;
                // Only the first matching row is read; any further rows are ignored.
                if (c.moveToFirst()) {
                    start = c.getLong(0);
                    found = true;
                }
            }
            if (!found) {
                // A null cursor or an empty one is logged together with the visitId, and 0 is
                // returned.
                logger.error(decode(new int[]{}, 49).intern(), visitId);
            }
        } catch (Throwable t) {
            if (c != null) {
                next = tock + 59;
                tick = next % 128;
                try {
                    c.close();
                } catch (Throwable closeFailure) {
                    t.addSuppressed(closeFailure);
                }
            }
            throw t;
        }
        // The normal path closes the cursor after the try, whether or not a row was found.
        if (c != null) {
            c.close();
            if (found) {
                next = tick + 63;
                tock = next % 128;
            }
        }
        return start;
    }

    /** Returns {@code 0} for a type 1 event and {@code event.timestamp} for a type 2 event. */
    public static long getEventTimestamp(VisitEvent event) {
        int next = tick + 107;
        tock = next % 128;
        if (event.getType() == 1L) {
            next = tock + 101;
            tick = next % 128;
            return 0L;
        }
        if (event.getType() != 2L) {
            throw new IllegalStateException();
        }
        long timestamp = event.getTimestamp();
        next = tick + 9;
        tock = next % 128;
        if (next % 2 == 0) {
            return timestamp;
        }
        throw new NullPointerException();
    }

    /**
     * Each pair of ints becomes four chars, taken from the high and low 16 bits of each int; for
     * example, 0x12345678 gives 0x1234 then 0x5678. Each block goes through XteaCipher.transform
     * with a copy of keyTable and false, and is then written at offset index * 2. Only the first
     * length chars are returned.
     */
    private static String decode(int[] data, int length) {
        int next = tick + 79;
        tock = next % 128;
        char[] block;
        char[] out;
        if (next % 2 != 0) {
            block = new char[3];
            out = new char[data.length];
        } else {
            block = new char[4];
            out = new char[data.length << 1];
        }
        // Working on a copy means the transform cannot change the shared keyTable between calls.
        int[] key = keyTable.clone();
        int index = 0;
        // Every two ints of input form one four-char block.
        while (index < data.length) {
            next = tick + 19;
            tock = next % 128;
            int high = data[index];
            block[0] = (char) (high >> 16);
            block[1] = (char) high;
            int low = data[index + 1];
            block[2] = (char) (low >> 16);
            block[3] = (char) low;
            XteaCipher.transform(block, key, false);
            int offset = index << 1;
            out[offset] = block[0];
            out[offset + 1] = block[1];
            out[offset + 2] = block[2];
            out[offset + 3] = block[3];
            index += 2;
            next = tick + 29;
            tock = next % 128;
        }
        return new String(out, 0, length);
    }

    /**
     * Fills keyTable; the static initializer calls this before any decode.
     */
    static void initKeyTable() {
        keyTable = new int[]{};
    }
}
