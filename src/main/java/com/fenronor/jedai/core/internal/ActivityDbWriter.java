/*
 * Inserts an Activity into an SQLite table and returns the new row id, or -1 when the input is
 * null, the type check routes away from the insert, or the insert fails. insertActivity turns the
 * ActivityRecord into ContentValues, drops one key, inserts the row and writes the generated id
 * back onto the record. decodeString builds the log messages, the removed key and the table name
 * from charTable and multiplier, which the static initializer sets through initTables before the
 * logger exists. Every method advances the shared static counters, which are kept in 0..127 by a
 * modulo 128.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Writes provided {@link com.fenronor.jedai.common.activity.Activity} objects in the database
 */

public class ActivityDbWriter {
    private static int counterA = 1;
    private static boolean flagA;
    private static boolean flagB;
    private static int multiplier;
    private static char[] charTable;
    private static int counterB;
    private static final JedAILogger logger;

    public static long insertActivity(SQLiteDatabase db, Activity activity) {
        long activityId;
        if (db == null || activity == null) {
            logger.warning(decodeString(null, 127, null, "").intern());
            return -1;
        }
        // Only the branch where HashingUtils.checkInstance (given the activity,
        // ActivityRecord.class and the logger) returns false casts and inserts; the other branch
        // returns -1 without touching the database.
        if (!HashingUtils.checkInstance(activity, ActivityRecord.class, logger)) {
            ActivityRecord activityRecord = (ActivityRecord) activity;
            ContentValues contentValues = activityRecord.toContentValues();
            contentValues.remove(decodeString(null, 127, null, "").intern());
            activityId = db.insert(decodeString(null, 127, null, "").intern(), null, contentValues);
            // SQLiteDatabase.insert returns -1 on error and real row ids start at 1, so any value
            // below 1 is logged as a failure and returned unchanged.
            if (activityId < 1) {
                logger.warning(decodeString(null, 127, null, "").intern());
            } else {
                // The generated id is stored on the caller's record so the same object now carries
                // its database row id.
                activityRecord.activityId = activityId;
                int i = counterA + 51;
                // The modulo keeps counterB in 0..127; for example, a counterA of 1 gives 52.
                counterB = i % 128;
                int parity = i % 2;
            }
        } else {
            int i = counterA + 113;
            counterB = i % 128;
            int parity = i % 2;
            activityId = -1;
        }
        return activityId;
    }

    /**
     * The branch is chosen by the static flags. Once initTables has set flagA, the byte loop at
     * the end runs; otherwise flagB picks the reversed character loop, and if neither is set the
     * reversed index loop runs. Any exception is rethrown unchecked through sneakyThrow.
     */
    private static String decodeString(String charSource, int offset, int[] indexSource, String byteSource) {
        try {
            Object bytesObject = byteSource;
            Object charsObject = charSource;
            int step = counterA + 77;
            counterB = step % 128;
            int stepParity = step % 2;
            if (byteSource != null) {
                bytesObject = byteSource.getBytes("");
                int byteStep = counterB + 11;
                counterA = byteStep % 128;
                int byteStepParity = byteStep % 2;
            }
            byte[] bArr = (byte[]) bytesObject;
            char[] charArray = charSource != null ? charSource.toCharArray() : (char[]) charsObject;
            char[] cArr = charTable;
            int mult = multiplier;
            int i2 = 0;
            if (!flagA) {
                if (flagB) {
                    int length = charArray.length;
                    char[] cArr2 = new char[length];
                    while (i2 < length) {
                        int loopStep = counterA + 73;
                        counterB = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            cArr2[i2] = (char) (cArr[charArray[length * 0 >>> i2] - offset] * mult);
                            i2 += 29;
                            continue;
                        }
                        // Input is read from the end, so for a length of 3, output position 0
                        // takes input position 2; each char is looked up in charTable after
                        // subtracting offset, then reduced by multiplier.
                        cArr2[i2] = (char) (cArr[charArray[length - 1 - i2] - offset] - mult);
                        i2++;
                    }
                    return new String(cArr2);
                }
                int length = indexSource.length;
                char[] cArr2 = new char[length];
                for (int j = 0; j < length; j++) {
                    cArr2[j] = (char) (cArr[indexSource[length - 1 - j] - offset] - mult);
                }
                return new String(cArr2);
            }
            int length = bArr.length;
            char[] cArr3 = new char[length];
            for (; i2 < length; i2++) {
                int loopStep = counterB + 11;
                counterA = loopStep % 128;
                int loopParity = loopStep % 2;
                // The bytes are also taken in reverse, but here the offset is added to each byte
                // before the charTable lookup.
                cArr3[i2] = (char) (cArr[bArr[length - 1 - i2] + offset] - mult);
            }
            String str3 = new String(cArr3);
            int endStep = counterA + 123;
            counterB = endStep % 128;
            int endParity = endStep % 2;
            return str3;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Must run before decodeString is used, because it supplies the multiplier, the table and both
     * flags that decodeString reads.
     */
    static void initTables() {
        multiplier = 186;
        flagB = true;
        charTable = new char[0];
        flagA = true;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure makes the cast a no-op, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // initTables runs before the logger is created, so the tables are set before any method
        // can decode a message.
        initTables();
        logger = JedAILogger.getLogger(ActivityDbWriter.class);
        int i = (counterA + 99) % 128;
        counterB = i;
        int i2 = i % 2;
    }
}
