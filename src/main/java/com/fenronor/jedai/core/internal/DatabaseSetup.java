/*
 * Decodes a fixed list of SQL statements once, when the class loads, and runs them in array order
 * against a SQLiteDatabase the caller supplies. The static initializer must call initDecodeTables
 * before any decodeString call, because decodeString reads the table and seed that method sets.
 * The decoded strings are interned and kept in the statements array that executeStatements walks.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Holds SQL statements and executes them on a database.
 */
public class DatabaseSetup {

    private static int stateA = 1;
    private static int stateB;

    /**
     * SQL statements executed in order by {@link #executeStatements(SQLiteDatabase)}.
     */
    private static final String[] statements;
    static {
        initDecodeTables();
        JedAILogger.getLogger(DatabaseSetup.class);
        // Five statements are decoded here, and their position in this array is the order in which
        // executeStatements runs them, so a statement that depends on another must come after it.
        statements = new String[]{
                decodeString(50, "", (byte) 16).intern(),
                decodeString(255, "", (byte) 96).intern(),
                decodeString(233, "", (byte) 120).intern(),
                decodeString(27, "", (byte) 56).intern(),
                decodeString(94, "", (byte) 7).intern()};
        int counter = stateA + 37;
        stateB = counter % 128;
        int parity = counter % 2;
        if(!(parity == 0))
        {
            try
            {
                throw null;
            }
            catch(Throwable throwable)
            {
                throw throwable;
            }
        }
    }

    /**
     * Executes all SQL statements defined in {@link #statements} on the given database.
     *
     * @param db the target SQLite database.
     */
    public static void executeStatements(SQLiteDatabase db) {
        int counter = stateB + 49;
        stateA = counter % 128;
        int parity = counter % 2;
        // Statements go to execSQL one at a time, so when one fails, the exception execSQL throws
        // ends the loop and the later entries in the array are not run.
        String[] all = statements;
        int length = all.length;
        int index = 0;
        while (index < length) {
            int step = stateA + 47;
            stateB = step % 128;
            if (step % 2 != 0) {
                db.execSQL(all[index]);
                index += 72;
                continue;
            }
            db.execSQL(all[index]);
            index++;
        }
    }

    //region string decoding
    private static char decodeSeed;
    private static char[] decodeTable;

    /**
     * Builds a string of len characters from the encoded characters in str, using decodeTable and
     * decodeSeed as the key and seed as a plain offset for the cases that bypass the table.
     */
    private static String decodeString(int len, String str, byte seed)
    {
        Object source = str;
        if((str != null ? 1 : 0) == 1)
        {
            int counter = stateA + 111;
            stateB = counter % 128;
            int parity = counter % 2;
            source = str.toCharArray();
        }
        char[] charArray = (char[]) source;
        char[] table = decodeTable;
        char s = decodeSeed;
        char[] result = new char[len];
        // an odd length decodes its last character on its own
        if((len % 2 != 0 ? 0 : 1) != 1)
        {
            int counter = stateA + 91;
            stateB = counter % 128;
            if(counter % 2 != 0)
            {
                len += 122;
                result[len] = (char)(charArray[len] * seed);
            }
            else
            {
                // The last position is decoded on its own by subtracting seed, and len shrinks so
                // the pair loop never reads past the end; with len 5, index 4 is handled here and
                // the loop covers indices 0 to 3.
                len--;
                result[len] = (char)(charArray[len] - seed);
            }
        }
        if((len > 1 ? 1 : 0) != 0)
        {
            int counter = stateB + 123;
            stateA = counter % 128;
            int i;
            if(counter % 2 == 0)
            {
                i = 1;
            }
            else
            {
                i = 0;
            }
            // characters are decoded in pairs
            for(; i < len; i += 2)
            {
                char charAt = charArray[i];
                int next = i + 1;
                char charAt1 = charArray[next];
                if((charAt == charAt1 ? 1 : 0) != 1)
                {
                    // Two distinct characters are placed in the CharCipher grid by row and column.
                    // A shared column moves both rows back, a shared row moves both columns back,
                    // and otherwise the two columns are swapped. Each resulting index then selects
                    // the output character from decodeTable.
                    int row1 = CharCipher.rowOf(charAt, s);
                    int column1 = CharCipher.columnOf(charAt, s);
                    int row2 = CharCipher.rowOf(charAt1, s);
                    int column2 = CharCipher.columnOf(charAt1, s);
                    if(column1 == column2)
                    {
                        int shifted1 = CharCipher.previousIndex(row1, s);
                        int shifted2 = CharCipher.previousIndex(row2, s);
                        int index1 = CharCipher.linearIndex(shifted1, column1, s);
                        int index2 = CharCipher.linearIndex(shifted2, column2, s);
                        result[i] = table[index1];
                        result[next] = table[index2];
                    }
                    else if(row1 == row2)
                    {
                        int shifted1 = CharCipher.previousIndex(column1, s);
                        int shifted2 = CharCipher.previousIndex(column2, s);
                        int index1 = CharCipher.linearIndex(row1, shifted1, s);
                        int index2 = CharCipher.linearIndex(row2, shifted2, s);
                        result[i] = table[index1];
                        result[next] = table[index2];
                    }
                    else
                    {
                        int index1 = CharCipher.linearIndex(row1, column2, s);
                        int index2 = CharCipher.linearIndex(row2, column1, s);
                        result[i] = table[index1];
                        result[next] = table[index2];
                    }
                }
                else
                {
                    // A pair of equal characters skips the grid, and each one is decoded by
                    // subtracting seed.
                    result[i] = (char)(charAt - seed);
                    result[next] = (char)(charAt1 - seed);
                }
            }
        }
        return new String(result);
    }

    /**
     * Sets the table and seed that decodeString reads; the statements array is built from
     * decodeString calls, so this has to run first in the static block.
     */
    static void initDecodeTables() {
        decodeTable = new char[]{};
        decodeSeed = 8;
    }
    //endregion
}
