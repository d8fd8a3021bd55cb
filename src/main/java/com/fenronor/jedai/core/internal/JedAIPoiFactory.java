/*
 * Supplies the smart POI object to Dagger: create wraps a JedAIModule, and get asks that module
 * for the object and passes it through Preconditions.checkNotNull, whose error message comes from
 * decodeString. decodeString rebuilds a string two characters at a time by reading cells of a
 * character grid stored in keyTable, with keyChar serving as the grid width.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JedAIPoiFactory implements Factory {
    /**
     * Source of the POI; get calls provideSmartPoi on it each time, so the factory keeps no
     * instance of its own.
     */
    private final JedAIModule module;
    private static int sequenceNumber;
    private static char keyChar = 5;
    private static int stepIndex = 1;
    private static char[] keyTable = {};
    
    private JedAIPoiFactory(JedAIModule module) {
        this.module = module;
    }
    
    public static JedAIPoiFactory create(JedAIModule module) {
        JedAIPoiFactory factory = new JedAIPoiFactory(module);
        int next = stepIndex + 109;
        sequenceNumber = next % 128;
        int parity = next % 2;
        return factory;
    }

    @Override
    public final Object get() {
        int next = stepIndex + 39;
        sequenceNumber = next % 128;
        int parity = next % 2;
        // The message argument is evaluated before checkNotNull runs, so decodeString executes on
        // every get, not only when the provided object is null.
        JedAISmartPoi poi = Preconditions.checkNotNull(this.module.provideSmartPoi(), decodeString(56, "", ((byte)106)).intern());
        int following = sequenceNumber + 83;
        stepIndex = following % 128;
        int followingParity = following % 2;
        return poi;
    }

    // Decodes an obfuscated string constant by pairwise lookups in the key table.
    private static String decodeString(int length, String encoded, byte shift) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] table = keyTable;
        char keyCh = keyChar;
        char[] output = new char[length];
        // An odd length leaves the last character unpaired: it is only shifted back by shift, and
        // the pair loop covers the even prefix, so length 5 handles pairs 0-1 and 2-3 and shifts
        // index 4 alone.
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (encodedChars[length] - shift);
        }
        if (length > 1) {
            int next = stepIndex + 35;
            sequenceNumber = next % 128;
            int parity = next % 2;
            for (int i = 0; i < length; i += 2) {
                char first = encodedChars[i];
                int j = i + 1;
                char second = encodedChars[j];
                // A pair of equal characters skips the grid lookup and both are simply shifted
                // back.
                if ((first == second ? 0 : 1) != 1) {
                    output[i] = (char) (first - shift);
                    output[j] = (char) (second - shift);
                } else {
                    // Each character names a grid cell, with the quotient by keyChar as its row
                    // and the remainder as its column, so with width 5 the char value 12 is row 2,
                    // column 2.
                    int row1 = IntMath.divide(first, keyCh);
                    int col1 = IntMath.remainder(first, keyCh);
                    int row2 = IntMath.divide(second, keyCh);
                    int col2 = IntMath.remainder(second, keyCh);
                    // When the two cells share a column, only the rows are adjusted through
                    // previousIndex; the same-row branch below adjusts only the columns.
                    if (col1 == col2) {
                        int prevRow1 = IntMath.previousIndex(row1, keyCh);
                        int prevRow2 = IntMath.previousIndex(row2, keyCh);
                        int f1 = IntMath.linearIndex(prevRow1, col1, keyCh);
                        int f2 = IntMath.linearIndex(prevRow2, col2, keyCh);
                        output[i] = table[f1];
                        output[j] = table[f2];
                    } else if ((row1 == row2 ? 1 : 0) == 1) {
                        int next2 = sequenceNumber + 9;
                        stepIndex = next2 % 128;
                        int parity2 = next2 % 2;
                        int prevCol1 = IntMath.previousIndex(col1, keyCh);
                        int prevCol2 = IntMath.previousIndex(col2, keyCh);
                        int m1 = IntMath.linearIndex(row1, prevCol1, keyCh);
                        int m2 = IntMath.linearIndex(row2, prevCol2, keyCh);
                        output[i] = table[m1];
                        output[j] = table[m2];
                    } else {
                        // With both row and column different, each character keeps its row and
                        // takes the other's column, so cells (1,3) and (2,0) become (1,0) and
                        // (2,3).
                        int f1 = IntMath.linearIndex(row1, col2, keyCh);
                        int f2 = IntMath.linearIndex(row2, col1, keyCh);
                        output[i] = table[f1];
                        output[j] = table[f2];
                    }
                }
            }
        }
        return new String(output);
    }
}
