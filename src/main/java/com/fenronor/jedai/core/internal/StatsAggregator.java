/*
 * Reads stored rows for one stats type from a database table, sums three numbers packed into a
 * text column of each row, and returns them as labelled values plus their total. The query text,
 * clause, column name, separator, labels and log messages are all produced by decodeString from
 * one shared character table, keyed per fragment. The static block must run initKeys before any
 * decoding, since decodeString reads the table and key that initKeys sets.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;

public final class StatsAggregator {

    private static char[] encodedChars;
    private static int rotationIndex;
    private static long xorKey;
    private static final JedAILogger logger;
    private static int stateIndex;

    static {
        stateIndex = 1;
        initKeys();
        logger = JedAILogger.getLogger(StatsAggregator.class);
        int counter = rotationIndex + 7;
        stateIndex = counter % 128;
    }

    /**
     * Sums the three values stored in each matching row and returns them, each with a label,
     * followed by their total.
     *
     * @return the labelled stats, or null when the cursor is null or no rows match
     */
    public static List<NamedStat> readAggregates(
            SQLiteDatabase db, Stats.Type statsType, long startTime, boolean useFirstClause) {

        // The table name and the second selection argument both come from the same metric lookup
        // for statsType, so the query and its filter value always match one aggregation group.
        String tableName = StatTypeMappings.getAggregationMetric(statsType)
                .mAggregationGroup.mAggregationType.mTableName;

        String[] selectionArgs = new String[]{
                String.valueOf(TimeUtils.toDateInt(startTime)),
                StatTypeMappings.getAggregationMetric(statsType).mValue
        };

        // The flag only picks which of two decoded clause fragments is spliced into the query; the
        // selection arguments stay the same either way.
        String extraClause = (useFirstClause
                ? decodeString('\ua31a', 0, 11)
                : decodeString('\0', 11, 28)).intern();

        Cursor cursor = db.rawQuery(
                decodeString('\u5692', 39, 59).intern() + tableName
                        + decodeString('\u38e3', 98, 44).intern() + extraClause
                        + decodeString('\0', 142, 28).intern(),
                selectionArgs);

        List<NamedStat> statsList;
        // Set when the query returns no rows, so the cursor is closed and null returned after the
        // try block rather than inside it.
        boolean noRows = false;
        try {
            statsList = new ArrayList<>();

            if (cursor == null) {
                int counter = rotationIndex + 107;
                stateIndex = counter % 128;
                logger.error(decodeString('\ub377', 170, 61).intern());
            } else if (cursor.getCount() == 0) {
                logger.fine(decodeString('\u3cbf', 231, 67).intern(),
                        TextUtils.join(decodeString('\0', 298, 1).intern(), selectionArgs));
                noRows = true;
            } else {
                int firstTotal = 0;
                int secondTotal = 0;
                int thirdTotal = 0;

                while (cursor.moveToNext()) {
                    int counter = rotationIndex + 103;
                    stateIndex = counter % 128;
                    String rowValue = cursor.getString(
                            cursor.getColumnIndex(decodeString('\ud273', 299, 5).intern()));
                    // Splits on the same decoded fragment used as the join separator when logging
                    // the selection arguments; a row with fewer than three parts throws, and a
                    // non-numeric part makes Integer.valueOf throw.
                    String[] subStrings = rowValue.split(decodeString('\0', 298, 1).intern());
                    firstTotal += Integer.valueOf(subStrings[0]);
                    secondTotal += Integer.valueOf(subStrings[1]);
                    thirdTotal += Integer.valueOf(subStrings[2]);
                }

                // For example, two rows whose parts are 1,2,3 and 4,5,6 give totals 5, 7 and 9,
                // and the sum entry holds 21.
                StatValue firstStats = new StatValue(statsType, null, 0.0, firstTotal);
                StatValue secondStats = new StatValue(statsType, null, 0.0, secondTotal);
                StatValue thirdStats = new StatValue(statsType, null, 0.0, thirdTotal);
                StatValue sumStats = new StatValue(statsType, null, 0.0,
                        firstTotal + secondTotal + thirdTotal);

                // Entries are added in a fixed order, three per-part totals then the sum, so
                // callers can rely on position as well as label.
                statsList.add(new NamedStat(decodeString('\ue0a8', 304, 7).intern(), firstStats));
                statsList.add(new NamedStat(decodeString('\0', 311, 7).intern(), secondStats));
                statsList.add(new NamedStat(decodeString('\u09d8', 318, 7).intern(), thirdStats));
                statsList.add(new NamedStat(decodeString('\0', 325, 5).intern(), sumStats));
            }
        } catch (Throwable e) {
            // On any failure the cursor is closed before rethrowing; if closing also fails, that
            // error is attached to the original as suppressed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                    throw e;
                }
                int counter = rotationIndex + 109;
                stateIndex = counter % 128;
            }
            throw e;
        }

        if (cursor == null) {
            int counter = stateIndex + 3;
            rotationIndex = counter % 128;
            if (counter % 2 == 0) {
                return null;
            }
            throw null;
        }
        if (noRows) {
            int counter = stateIndex + 25;
            rotationIndex = counter % 128;
            cursor.close();
            return null;
        }
        cursor.close();
        return statsList;
    }

    /**
     * Decodes a string from the encoded table, starting at the given offset.
     */
    private static String decodeString(char key, int offset, int length) {
        int counter = rotationIndex + 37;
        stateIndex = counter % 128;
        char[] chars = new char[length];
        int index = counter % 2 == 0 ? 1 : 0;
        for (; index < length; index++) {
            // Each output character is the stored character XORed with the position times xorKey
            // and with the per-call key, cut to 16 bits; offset and length select one fragment of
            // the shared table.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        String result = new String(chars);
        counter = stateIndex + 63;
        rotationIndex = counter % 128;
        if (counter % 2 == 0) {
            return result;
        }
        throw null;
    }

    static void initKeys() {
        xorKey = 21747179075058923L;
        encodedChars = new char[]{};
    }
}
