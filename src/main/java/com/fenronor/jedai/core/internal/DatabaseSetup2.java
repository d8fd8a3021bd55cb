/*
 * Runs schema statements against a SQLite database: one statement first, then, only when a file
 * exists at the oldDb path, a query whose single-row result sets tripsTableExists and so triggers
 * one further statement. Each SQL text and the log message are built at run time by decodeString
 * from int blocks and the static keyTable. The static initializer fills keyTable at class load,
 * before any call. Any exception inside upgradeSchema is logged rather than rethrown.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

public class DatabaseSetup2 {

    private static final JedAILogger logger = JedAILogger.getLogger(DatabaseSetup2.class);

    public static void upgradeSchema(SQLiteDatabase db, String oldDb) throws SQLException {

        try {
            db.execSQL(decodeString(new int[]{
            }, 284).intern());

            // The follow-up statements only run when the given database file exists
            if (new File(oldDb).exists()) {
                boolean tripsTableExists = false;

                Cursor cursor = db.rawQuery(decodeString(new int[]{
                }, 76).intern(), null);
                // Only exactly one row counts as present; zero or several rows leave the flag
                // false.
                if (cursor.getCount() == 1) {
                    tripsTableExists = true;
                }

                if (tripsTableExists) {
                    db.execSQL(decodeString(new int[]{
                    }, 266).intern());
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Because the failure is logged here and not rethrown, callers see a normal return
            // even when a statement fails.
            logger.error(e,
                    decodeString(new int[]{
                    }, 107).intern());
        }
    }

    private static int[] keyTable;

    // Decrypts the packed blocks and keeps the first `length` chars
    private static String decodeString(final int[] data, final int length) {
        final char[] out = new char[4];
        // Each pair of ints yields four chars, so the buffer holds twice as many chars as data has
        // ints; for example, 4 ints give 8 chars, which are then cut to length.
        final char[] result = new char[data.length << 1];
        // A copy is passed, so any change processBlock makes to the key stays local to this call.
        final int[] key = keyTable.clone();

        for (int i = 0, j; i < data.length; i += 2) {
            final int block = data[i];
            // The char cast keeps only the high 16 bits here and only the low 16 bits below,
            // splitting one int into two chars.
            out[0] = (char) (block >> 16);
            out[1] = (char) block;

            final int block1 = data[i + 1];
            out[2] = (char) (block1 >> 16);
            out[3] = (char) block1;

            XteaCipher.processBlock(out, key, false);

            j = i << 1;
            result[j] = out[0];
            result[j + 1] = out[1];
            result[j + 2] = out[2];
            result[j + 3] = out[3];
        }

        return new String(result, 0, length);
    }

    static void initKeyTable() {
        keyTable = new int[]{};
    }

    static {
        // Runs at class load, so keyTable is set before upgradeSchema first calls decodeString.
        initKeyTable();
    }
}
