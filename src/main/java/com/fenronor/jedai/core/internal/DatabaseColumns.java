/*
 * Builds, when the class loads, a static array of seven interned column-name strings, each
 * produced by decodeString from the bases and tables that initTables sets. The static initializer
 * calls initTables before building the array, because decodeString reads lengthBase, offsetBase,
 * charBase, byteTable and shortTable. The int counters are stepped modulo 128 on each call and
 * shared across calls, and their parity picks which branch decodeString takes.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns gives the class the inherited _ID and _COUNT constants as well as its
 * own names.
 */
public final class DatabaseColumns implements BaseColumns {

    private static short[] shortTable;
    private static int lengthBase;
    private static int offsetBase;
    private static int charBase;
    private static byte[] byteTable;
    private static int stateCounter;
    /**
     * Filled once in the static initializer, with seven entries in the order they are listed
     * there.
     */
    static final String[] columnNames;
    private static int stateIndex;

    static {
        stateIndex = 1;
        // Must come before the decodeString calls below, or those calls would read zero bases and
        // null tables.
        initTables();
        columnNames = new String[]{
                decodeString((byte) -76, 421068100, (short) 0, -22, 938499017).intern(),
                decodeString((byte) -62, 421068103, (short) 0, -22, 938498999).intern(),
                decodeString((byte) 60, 421068109, (short) 0, -22, 938499007).intern(),
                decodeString((byte) 10, 421068112, (short) 0, -22, 938499003).intern(),
                decodeString((byte) -79, 421068117, (short) 0, -22, 938498994).intern(),
                decodeString((byte) 71, 421068124, (short) 0, -22, 938498988).intern(),
                decodeString((byte) -32, 421068128, (short) 0, -22, 938499007).intern()};
        int state = stateCounter + 77;
        stateIndex = state % 128;
    }

    // Decodes an obfuscated string; each char is derived from the previous one and a table entry.
    private static String decodeString(byte key, int offset, short step, int length, int firstChar) {
        StringBuilder builder = new StringBuilder();
        int base = lengthBase;
        // For every call in the static initializer, length is -22 and lengthBase is 21, so count
        // starts at -1, which sends the real length to be read from a table.
        int count = length + base;
        int lookup;
        if (count == -1) {
            int state = stateIndex + 49;
            stateCounter = state % 128;
            lookup = 1;
        } else {
            lookup = 0;
        }
        // The table index is offsetBase + offset; for the first name this is -421068100 +
        // 421068100 = 0. The byte table is used when it is present, and the short table otherwise.
        if (lookup != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                count = (byte) (bytes[offsetBase + offset] + base);
            } else {
                count = (short) (shortTable[offsetBase + offset] + base);
                int state = stateCounter + 121;
                stateIndex = state % 128;
            }
        }
        // Text is only built when the resolved count is positive; a count of zero or less returns
        // an empty string.
        if ((count > 0 ? 0 : 1) != 1) {
            int state = stateCounter + 95;
            int nextState = state % 128;
            stateIndex = nextState;
            int start;
            int adjust;
            computeStart: {
                // The parity of the stepped counter picks the formula for the starting table
                // position, and the adjust of 1 is added only on the lookup path.
                if ((state % 2 == 0 ? 0 : 1) != 1) {
                    start = offset - count >>> 2 >>> offsetBase;
                    if ((lookup != 0 ? 54 : 14) != 54) {
                        adjust = 0;
                        break computeStart;
                    }
                } else {
                    start = offset + count - 2 + offsetBase;
                    if ((lookup != 0 ? 1 : 0) != 1) {
                        adjust = 0;
                        break computeStart;
                    }
                }
                nextState += 29;
                stateCounter = nextState % 128;
                adjust = 1;
            }
            int position = start + adjust;
            // The first char comes straight from firstChar + charBase and does not read the
            // tables.
            char current = (char) (firstChar + charBase);
            builder.append(current);
            // Each later char reads the table at a position that moves down by one per step.
            for (int i = 1; i < count; i++) {
                int loopState = stateIndex + 5;
                stateCounter = loopState % 128;
                int nextPosition;
                short value;
                if ((loopState % 2 != 0 ? 0 : 1) != 0) {
                    if (byteTable != null) {
                        byte[] bytes = byteTable;
                        nextPosition = position - 1;
                        value = (byte) (bytes[position] + step);
                    } else {
                        short[] shorts = shortTable;
                        nextPosition = position - 1;
                        value = (short) (shorts[position] + step);
                    }
                } else {
                    byte[] table = byteTable;
                    int trap = 24 / 0;
                    int choice = table != null ? 69 : 61;
                    if (choice == 69) {
                        byte[] bytes = byteTable;
                        nextPosition = position - 1;
                        value = (byte) (bytes[position] + step);
                    } else {
                        short[] shorts = shortTable;
                        nextPosition = position - 1;
                        value = (short) (shorts[position] + step);
                    }
                }
                // The table value plus step is XORed with key and added to the previous char, with
                // char arithmetic wrapping modulo 65536, so each char depends on all the chars
                // before it.
                current += value ^ key;
                position = nextPosition;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    /**
     * Sets the bases that decodeString adds to its arguments, so it has to run before any
     * decoding.
     */
    static void initTables() {
        charBase = -938498922;
        byteTable = new byte[]{};
        offsetBase = -421068100;
        lengthBase = 21;
    }
}
