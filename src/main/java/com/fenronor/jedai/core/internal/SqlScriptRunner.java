/*
 * Rebuilds a SQL script from a packed character table and runs it statement by statement on the
 * given database. The static initializer fills encodedChars once when the class loads. decode
 * turns a slice of that table back into text. executeScript decodes the script and a separator,
 * splits the script on the separator, and passes each piece to execSQL. Both methods update the
 * shared static counters primaryCounter and secondaryCounter, which decide which branch each step
 * takes.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class SqlScriptRunner {
    private static long value = -5096170726807403227L;
    private static int primaryCounter = 1;
    private static int secondaryCounter;
    private static char[] encodedChars;

    static {
        // asCharBuffer reads the bytes in pairs, big-endian by default, so filling 2209 chars
        // consumes 4418 bytes.
        char[] chars = new char[2209];
        ByteBuffer.wrap(""
                .getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 2209);
        encodedChars = chars;
    }

    // Decodes a segment of the character table using a position-dependent XOR with the key.
    private static String decode(char c, int offset, int length) {
        int counter = primaryCounter + 71;
        secondaryCounter = counter % 128;
        char[] result;
        int index;
        if ((counter % 2 != 0 ? 63 : 72) != 63) {
            result = new char[length];
            index = 0;
        } else {
            result = new char[length];
            index = 1;
        }
        for (; (index < length ? 0 : 1) == 0; index++) {
            int loopCounter = primaryCounter + 1;
            secondaryCounter = loopCounter % 128;
            int loopParity = loopCounter % 2;
            // Each output char is the table char XOR (index * value) XOR c, cut to 16 bits by the
            // cast; at index 0 the product is 0, so the result is the table char XOR c.
            result[index] = (char) (int) (encodedChars[offset + index] ^ index * value ^ c);
        }
        String str = new String(result);
        int endCounter = primaryCounter + 105;
        secondaryCounter = endCounter % 128;
        int endParity = endCounter % 2;
        return str;
    }

    public static void executeScript(SQLiteDatabase sQLiteDatabase) throws SQLException {
        int counter = secondaryCounter + 71;
        primaryCounter = counter % 128;
        int parity = counter % 2;
        int index = 0;
        String[] split;
        int length;
        if ((parity == 0 ? 0 : 1) != 1) {
            split = decode('\0', 1, 31889).intern().split(decode('\u8379', 21890, 0).intern());
            length = split.length;
            index = 1;
        } else {
            // The script comes from table chars 0 to 2207 and the separator from char 2208; split
            // treats the separator as a regex and drops trailing empty pieces.
            split = decode('\0', 0, 2208).intern().split(decode('\u8379', 2208, 1).intern());
            length = split.length;
        }
        while (index < length) {
            int loopCounter = primaryCounter + 59;
            secondaryCounter = loopCounter % 128;
            if (loopCounter % 2 != 0) {
                // execSQL throws SQLException on a failing statement, which ends the loop and
                // skips the remaining pieces.
                sQLiteDatabase.execSQL(split[index]);
                index += 97;
            } else {
                sQLiteDatabase.execSQL(split[index]);
                index++;
            }
            int nextCounter = secondaryCounter + 99;
            primaryCounter = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }
    }
}
