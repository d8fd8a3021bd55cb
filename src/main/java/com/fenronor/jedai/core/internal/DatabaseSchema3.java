/*
 * Runs six SQL statements, in order, against the given SQLite database. Each statement's text is
 * rebuilt at call time by decodeString from a slice of keyChars. The third and sixth are first
 * passed through StringArrayUtils.formatTemplate with the same second argument. An SQLException
 * from execSQL skips the remaining statements.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchema3 {
    private static long key = -5742936607476569155L;
    private static char[] keyChars = {};

    public static void createTables(final SQLiteDatabase db) throws SQLException
    {
        db.execSQL(decodeString((char) 0, 0, 47).intern());
        db.execSQL(decodeString('\u6835', 47, 49).intern());
        db.execSQL(StringArrayUtils.formatTemplate(decodeString((char) 0, 96, 11).intern(), decodeString((char) 0, 107, 7).intern()));
        db.execSQL(decodeString((char) 0, 114, 47).intern());
        db.execSQL(decodeString('\u6952', 161, 49).intern());
        db.execSQL(StringArrayUtils.formatTemplate(decodeString('\u2509', 210, 11).intern(), decodeString((char) 0, 107, 7).intern()));
    }

    /**
     * Builds length chars from keyChars starting at offset. Each char is XORed with its index
     * times key, cut to a char, and with mask, so a zero mask leaves only the index term.
     */
    private static String decodeString(final char mask, final int offset, final int length) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (keyChars[offset + i] ^ i * key ^ mask);
        }
        return new String(chars);
    }
}
