/*
 * Builds one SQL statement by joining decoded text pieces with two category values looked up in
 * JedAITypesToJedAICategoriesMapping, then runs it with a single execSQL call. decodeString turns
 * each encoded string into text by passing it, two chars at a time, through TeaDecryptor.decrypt
 * with the four key chars, and then reads a length-prefixed result. The static counters are
 * updated modulo 128 on each call and hold no output.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.poi.JedAITypesToJedAICategoriesMapping;

public final class PoiSchemaBuilder {
    private static int cursor = 1;
    private static int cursorNext;
    /**
     * These four chars are passed to TeaDecryptor.decrypt in the order keyD, keyC, keyA, keyB, and
     * the same four are used for every block of every string.
     */
    private static char keyA = '\u8d58';
    private static char keyB = '\uc63d';
    private static char keyC = '\u6896';
    private static char keyD = '\u71d8';



    /**
     * Piece order matters, since the two mapped category values sit at fixed points among the
     * decoded pieces. A key missing from the map would be concatenated as the text null.
     */
    public static void createSchema(SQLiteDatabase database) throws SQLException {
        database.execSQL(
                decodeString("").intern() +
                        JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(decodeString("").intern()) +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        JedAITypesToJedAICategoriesMapping.JEDAI_TYPE_TO_JEDAI_CATEGORY.get(decodeString("").intern()) +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern() +
                        decodeString("").intern()
        );
        int next = cursorNext + 83;
        cursor = next % 128;
        int parity = next % 2;
    }

    // Decodes an obfuscated string constant, two chars at a time.
    private static String decodeString(String x) {
        char[] data = null;
        int next = cursor + 109;
        cursorNext = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        if (x != null) {
            data = x.toCharArray();
        }
        // Input is consumed in pairs, so it has to have an even length for data[idx + 1] to stay
        // inside the array.
        char[] result = new char[data.length];
        char[] block = new char[2];
        int idx = 0;
        while (true) {
            int twe = 1 ^ (idx < data.length ? 1 : 0);
            if (twe != 0) break;
            int next2 = cursor + 55;
            cursorNext = next2 % 128;
            int p2 = next2 % 2;
            block[0] = data[idx];
            block[1] = data[idx + 1];
            TeaDecryptor.decrypt(block, keyD, keyC, keyA, keyB);
            result[idx] = block[0];
            result[idx + 1] = block[1];
            idx += 2;
            int next3 = cursor + 9;
            cursorNext = next3 % 128;
            int p3 = next3 % 2;
        }
        // The first decoded char holds the text length, and the string is taken from result[1]
        // onward. For example, a first char of 5 returns the next five chars and ignores any chars
        // left after them.
        int length = result[0];
        String str = new String(result, 1, length);
        int next4 = cursor + 23;
        cursorNext = next4 % 128;
        if (next4 % 2 != 0) {
            try {
                int crash = 35 / 0;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

}
