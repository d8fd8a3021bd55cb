/*
 * Runs two SQL statements on the given SQLite database. Each statement's text comes from decode,
 * which passes a stored string through CharMixer.mix with key and then XORs each character after
 * the first four. runSetupSql and decode both read and rewrite the static counters index and step,
 * so the branch each call takes depends on earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchemaHelper {

    /**
     * step and index are shared by both methods and always reduced mod 128 after each update,
     * which keeps them in the range 0..127.
     */
    private static int step;
    private static int index = 1;
    private static long key = 953016935241613976L;

    /**
     * The statements run strictly in order. An SQLException from the first propagates to the
     * caller before the second statement is tried.
     */
    public static void runSetupSql(SQLiteDatabase db) throws SQLException {
        int i = index + 39;
        step = i % 128;
        if (!((i % 2 != 0))) {
            db.execSQL(decode("").intern());
            db.execSQL(decode("").intern());
            int i4 = step + 87;
            index = i4 % 128;
            int i5 = i4 % 2;
            return;
        }
        db.execSQL(decode("").intern());
        db.execSQL(decode("").intern());
        throw new NullPointerException();
    }

    private static String decode(String string) {
        char[] charArray = null;
        if (string != null) {
            int i = index + 11;
            step = i % 128;
            int i1 = i % 2;
            charArray = string.toCharArray();
        }
        // After mixing, the first four chars act as a header: the loop starts at 4 and XORs each
        // later char with header char i % 4, so index 5 uses header char 1.
        char[] permute = CharMixer.mix(key, charArray);
        for (int i = 4; i < permute.length; ) {
            int i2 = index + 47;
            step = i2 % 128;
            if (!((i2 % 2 != 0))) {
                permute[i] = (char) (permute[i] ^ permute[i % 4] ^ (i - 4) * key);
                i++;
            } else {
                permute[i] = (char) ((permute[i] ^ permute[i - 4])
                        & i * 4 * key);
                i += 93;
            }
        }
        // The four header chars are dropped from the result, so the mixed array must hold at least
        // four chars or the String constructor throws.
        String string2 = new String(permute, 4, permute.length - 4);
        int i3 = step + 123;
        index = i3 % 128;
        if (!((i3 % 2 == 0))) {
            return string2;
        } else {
            throw new NullPointerException();
        }
    }


}
