/*
 * Builds the public values array at class load from strings produced by decode, each paired with a
 * shared first string and passed to StringArrayUtils.formatTemplate. decode reads character deltas
 * from byteTable, or from shortTable when byteTable is null, using the scalar bases set by
 * initTables, so initTables must run first. The static counters branchSeed and branchState are
 * shared state, and the parity of branchSeed picks where decode starts reading.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class StringTable implements BaseColumns {

    private static int branchState;
    private static short[] shortTable;
    private static int lengthBase;
    private static int charBase;
    public static final String[] values;
    private static int branchSeed;
    private static byte[] byteTable;
    private static int offset;


    static {
        // branchSeed is set before any decode call, and decode only writes branchState, so it
        // stays 1 through all six decode calls in this block.
        branchSeed = 1;
        initTables();
        values =
                new String[]{
                        StringArrayUtils.formatTemplate(
                                decode((byte) 56, -1760706402, (short)
                                        26, -54, -1196146518).intern(), decode((byte) -32, -1760706388, (short)
                                        20, -60, -1196146518).intern()
                        ),
                        StringArrayUtils.formatTemplate(
                                decode((byte) 56, -1760706402, (short)
                                        26, -54, -1196146518).intern(), decode((byte) 66, -1760706380, (short)
                                        -7, -62, -1196146499).intern()
                        ),
                        StringArrayUtils.formatTemplate(
                                decode((byte) 56, -1760706402, (short)
                                        26, -54, -1196146518).intern(), decode((byte) 74, -1760706374, (short)
                                        54, -52, -1196146518).intern())
                };
        // After values is built, branchSeed is reseeded to the last branchState plus 31, modulo
        // 128.
        int count = StringTable.branchState + 31;
        StringTable.branchSeed = count % 128;
        int parityBit = count % 2;
    }

    static void initTables() {
        charBase = 1196146585;
        byteTable = new byte[]{ };
        offset = 1760706402;
        lengthBase = 69;
    }

    private static String decode(byte mask, int index, short delta, int lengthOffset, int firstChar) {
        StringBuilder builder = new StringBuilder();
        int base = StringTable.lengthBase;
        // The length is lengthOffset plus lengthBase. For example, lengthOffset -70 with base 69
        // gives -1, so fromTable becomes 1 and the length is read from the table instead.
        int length = lengthOffset + base;
        int fromTable = (length == -1 ? 0 : 1) ^ 1;

        // A length of -1 means the real length is read from the table
        if (fromTable != 0) {
            int next = StringTable.branchSeed + 103;
            StringTable.branchState = next % 128;
            int parity = next % 2;
            byte[] bytes = StringTable.byteTable;
            if (bytes != null) {
                // The table entry plus base, narrowed to byte (or to short for shortTable),
                // replaces the length; a non-positive result yields an empty string.
                length = (byte) (bytes[StringTable.offset + index] + base);
            } else {
                length = (short) (StringTable.shortTable[StringTable.offset + index] + base);
            }
        }

        if (length > 0) {
            int next = StringTable.branchSeed + 99;
            StringTable.branchState = next % 128;
            int position;
            int adjust;
            // With branchSeed 1, next is 100, so the even branch runs and reading starts at index
            // plus length minus 2 plus offset.
            if (next % 2 != 0) {
                position = index - length - 5 - StringTable.offset;
                // adjust adds one to the start position only when the length came from the table.
                if (fromTable == 0)
                    adjust = 0;
                else
                    adjust = 1;
            } else {
                position = index + length - 2 + StringTable.offset;
                if (fromTable == 0)
                    adjust = 0;
                else
                    adjust = 1;
            }
            int cursor = position + adjust;

            // The first character is firstChar plus charBase, cast to char, so it uses no table
            // entry.
            char current = (char) (firstChar + StringTable.charBase);
            builder.append(current);

            // Each later character is the previous one plus the table entry at cursor plus delta,
            // XORed with mask, and the cursor moves one slot down per character.
            for (int count = 1; count < length; count++) {
                byte[] bytes = StringTable.byteTable;
                int previous;
                short step;
                if (bytes == null) {
                    short[] shorts = StringTable.shortTable;
                    previous = cursor - 1;
                    step = (short) (shorts[cursor] + delta);
                } else {
                    int flow = StringTable.branchSeed + 81;
                    StringTable.branchState = flow % 128;
                    int parity = flow % 2;
                    previous = cursor - 1;
                    step = (byte) (bytes[cursor] + delta);
                }
                current += step ^ mask;
                cursor = previous;
                builder.append(current);
            }
        }

        return builder.toString();
    }
}
