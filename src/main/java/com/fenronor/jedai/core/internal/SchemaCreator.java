/*
 * Builds a SQLite schema by running SQL statements in a fixed order: one statement rebuilt from a
 * character table, each entry of StepsContract.CREATE_INDEXES, and then five more rebuilt
 * statements. The static initializer fills the table once when the class loads, and decode
 * rebuilds each statement from a slice of that table.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.contracts.StepsContract;

import java.nio.ByteBuffer;

public final class SchemaCreator {

    private static final long KEY = 4079539187545012550L;
    private static char[] encoded;

    static {
        try {
            // The size covers the last slice that createSchema reads: 2474 + 287 = 2761.
            char[] chars = new char[2761];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2761);
            encoded = chars;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static void createSchema(SQLiteDatabase db) throws SQLException {
        // execSQL throws on a failing statement, and the statements after it do not run.
        db.execSQL(decode('\0', 0, 249).intern());
        String[] indexes = StepsContract.CREATE_INDEXES;
        for (int i = 0; i < indexes.length; ++i) {
            db.execSQL(indexes[i]);
        }
        // Each offset is the previous offset plus its length, for example 0 + 249 = 249.
        db.execSQL(decode('\u14b6', 249, 540).intern());
        db.execSQL(decode('\uff86', 789, 727).intern());
        db.execSQL(decode('\u3b3e', 1516, 412).intern());
        db.execSQL(decode('\u2ccb', 1928, 546).intern());
        db.execSQL(decode('\u64a6', 2474, 287).intern());
    }

    // Decodes an obfuscated SQL statement from the encoded character table.
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast keeps the low 16 bits of the XOR, so the mask depends on position i; at i =
            // 0 it is just key.
            chars[i] = (char) (int) (encoded[offset + i] ^ i * KEY ^ key);
        }
        return new String(chars);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable is rethrown as it is.
        throw (T) thrown;
    }
}
