package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseSchema {
    private static char keyChar = '\uf707';
    private static long keySeed;
    private static int keyOffset;
    private static int sequenceNumber;
    private static int stepIndex = 1;
    
    public static void createTables(SQLiteDatabase database) throws SQLException {
        int divide = sequenceNumber + 29;
        stepIndex = divide % 128;
        int parity = divide % 2;
        decodeString(-1751460233, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern();
        decodeString(0, "", '\uf612', "", "\u0000\u0000\u0000\u0000").intern();
        database.execSQL(decodeString(0, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
        database.execSQL(decodeString(0, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
        database.execSQL(decodeString(0, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
        database.execSQL(decodeString(-233848706, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern());
        String[] statements = decodeString(0, "", '\u12ec', "", "\u0000\u0000\u0000\u0000").intern().split(decodeString(-1926697582, "", '\u9e69', "", "\u0000\u0000\u0000\u0000").intern());
        int index = 0;
        int count = statements.length;
        while(true) {
            if(!(index < count)) {
                break;
            }
            database.execSQL(statements[index]);
            ++index;
        }
        int next = stepIndex + 13;
        sequenceNumber = next % 128;
        if(!(next % 2 != 0)) {
            return;
        }
        int unreachable = 50 / 0;
    }
    
    // Decodes an obfuscated string constant with a keystream built from the state and counter strings.
    private static String decodeString(int counterOffset, String data, char mask, String state, String counter) {
        char[] counterChars = counter != null ? counter.toCharArray() : null;
        char[] stateChars = null;
        if(state != null) {
            stateChars = state.toCharArray();
            int next = sequenceNumber + 29;
            stepIndex = next % 128;
            int parity = next % 2;
        }
        char[] dataChars = null;
        if(data != null) {
            int next = stepIndex + 57;
            sequenceNumber = next % 128;
            if(next % 2 != 0) {
                data.toCharArray();
                throw new NullPointerException();
            }
            dataChars = data.toCharArray();
        }
        char[] stateCopy = stateChars.clone();
        char[] counterCopy = counterChars.clone();
        stateCopy[0] = (char) (mask ^ stateCopy[0]);
        counterCopy[2] += (char) counterOffset;
        int length = dataChars.length;
        char[] output = new char[length];
        for(int index = 0; index < length; index++) {
            KeyStream.advance(stateCopy, counterCopy, index);
            output[index] = (char) (dataChars[index] ^ stateCopy[(index + 3) % 4] ^ keySeed ^ keyOffset ^ keyChar);
        }
        return new String(output);
    }
}
