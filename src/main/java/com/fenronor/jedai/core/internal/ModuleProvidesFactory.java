/*
 * Supplies a RecordMapper through Dagger: get calls the module's provideStore and checks the
 * result with Preconditions.checkNotNull, building the failure message with decode. decode
 * reverses a digraph cipher. It reads the input in pairs, asks CharCipher for a row and column for
 * each char using decodeKey, and picks replacement chars from decodeTable. The rule it applies
 * depends on whether the two chars share a column, share a row, or neither. decodeSeed and
 * decodeIndex are static counters that create, get and decode all update.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvidesFactory implements Factory {
    private static int decodeSeed = 1;
    private static int decodeIndex;
    /**
     * The lookup table and the key value passed to every CharCipher call. Replacement chars are
     * read from the table by the linear index that CharCipher returns.
     */
    private static char[] decodeTable = new char[]{};
    private static char decodeKey = 5;
    private final CoreModule2 module;

    private ModuleProvidesFactory(CoreModule2 module) {
        this.module = module;
    }

    public static ModuleProvidesFactory create(CoreModule2 module) {
        ModuleProvidesFactory moduleProvidesFactory = new ModuleProvidesFactory(module);
        decodeSeed = ((decodeIndex + 123) % 128);
        if (decodeSeed % 2 != 0) {
            return moduleProvidesFactory;
        }
        throw null;
    }

    @Override
    public final Object get() {
        decodeIndex = ((decodeSeed + 21) % 128);
        RecordMapper store = Preconditions.checkNotNull(
                this.module.provideStore(),
                decode(56, "", (byte) 120).intern());
        decodeSeed = ((decodeIndex + 57) % 128);
        return store;
    }

    // Decodes digraph-enciphered text using the character table and key.
    private static String decode(int length, String encoded, byte shift) {
        int counter = decodeIndex + 9;
        decodeSeed = counter % 128;
        if (counter % 2 != 0) {
            char[] input = encoded != null ? encoded.toCharArray() : null;
            char[] table = decodeTable;
            char key = decodeKey;
            // The output is sized by the length argument, not by the encoded text, so the input
            // must hold at least that many chars.
            char[] output = new char[length];
            // An odd length handles its last char alone by subtracting shift, then shortens the
            // length so the loop sees only full pairs. For length 7, output[6] is input[6] minus
            // shift, and pairs 0-1, 2-3 and 4-5 follow.
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                decodeSeed = (decodeIndex + 87) % 128;
                for (int index = 0; index < length; index += 2) {
                    int step = decodeIndex + 31;
                    decodeSeed = step % 128;
                    char first = input[index];
                    char second;
                    if (step % 2 != 0) {
                        second = input[index + 1];
                    } else {
                        second = input[index >> 1];
                    }
                    // A pair of equal chars is not looked up in the table; each char is only
                    // shifted down.
                    if (first == second) {
                        output[index] = (char) (first - shift);
                        output[index + 1] = (char) (second - shift);
                        continue;
                    }
                    int firstRow = CharCipher.divide(first, key);
                    int firstColumn = CharCipher.remainder(first, key);
                    int secondRow = CharCipher.divide(second, key);
                    int secondColumn = CharCipher.remainder(second, key);
                    // Same column: each char moves to the row CharCipher.previousIndex gives,
                    // keeping its column.
                    if (firstColumn == secondColumn) {
                        int previousFirstRow = CharCipher.previousIndex(firstRow, key);
                        int previousSecondRow = CharCipher.previousIndex(secondRow, key);
                        int firstIndex = CharCipher.linearIndex(previousFirstRow, firstColumn, key);
                        int secondIndex = CharCipher.linearIndex(previousSecondRow, secondColumn, key);
                        output[index] = table[firstIndex];
                        output[index + 1] = table[secondIndex];
                        continue;
                    }
                    // Same row: each char moves to the previous column, keeping its row.
                    if (firstRow == secondRow) {
                        int previousFirstColumn = CharCipher.previousIndex(firstColumn, key);
                        int previousSecondColumn = CharCipher.previousIndex(secondColumn, key);
                        int firstIndex = CharCipher.linearIndex(firstRow, previousFirstColumn, key);
                        int secondIndex = CharCipher.linearIndex(secondRow, previousSecondColumn, key);
                        output[index] = table[firstIndex];
                        output[index + 1] = table[secondIndex];
                        decodeSeed = (decodeIndex + 75) % 128;
                        continue;
                    }
                    // Different row and column: the pair swaps columns, so the first char takes
                    // its own row with the second's column, and the reverse.
                    int firstIndex = CharCipher.linearIndex(firstRow, secondColumn, key);
                    int secondIndex = CharCipher.linearIndex(secondRow, firstColumn, key);
                    output[index] = table[firstIndex];
                    output[index + 1] = table[secondIndex];
                }
            }
            return new String(output);
        }
        throw null;
    }
}
