/*
 * Builds the static values array of eight strings, each made by StringArrayUtils.formatTemplate
 * from one decoded prefix and one decoded slice. decodeString3 reads a run of keyTable characters
 * starting at an offset and mixes each character with its index, seed2 and a base character.
 * initKeys has to run first in the static block, because it sets both keyTable and seed2.
 */
package com.fenronor.jedai.core.internal;

public final class LookupStrings extends StringConstants {
    public static final String[] values;
    private static long seed2;
    private static int counter2;
    private static char[] keyTable;
    private static int state;

    static {
        state = 1;
        // Must come before any decodeString3 call, since every decode reads keyTable and seed2.
        initKeys();
        String prefix = decodeString3('\u5d1d', 98, 16).intern();
        decodeString3((char) 0, 0, 6).intern();
        decodeString3((char) 0, 6, 16).intern();
        decodeString3((char) 0, 22, 9).intern();
        decodeString3((char) 0, 31, 7).intern();
        decodeString3((char) 26175, 38, 11).intern();
        decodeString3((char) 0, 49, 12).intern();
        decodeString3((char) 0, 61, 12).intern();
        decodeString3((char) 0, 73, 6).intern();
        decodeString3((char) 0, 79, 4).intern();
        decodeString3((char) 0, 83, 5).intern();
        decodeString3((char) 0, 88, 3).intern();
        decodeString3((char) 57427, 91, 7).intern();
        // The slices used here start at offsets 0, 6, 22, 31, 49, 61, 114 and 128, and all of them
        // share the decoded prefix.
        values = new String[]{StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 0, 6).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 6, 16).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 22, 9).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 31, 7).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 49, 12).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 61, 12).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 114, 14).intern()), StringArrayUtils.formatTemplate(prefix, decodeString3((char) 0, 128, 18).intern())};
        int i = counter2 + 59;
        state = i % 128;
        if (i % 2 == 0) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Decodes a string from a slice of the key table, mixed with the seed and a base character.
    private static String decodeString3(char base, int offset, int length) {
        int i = state + 67;
        counter2 = i % 128;
        int parity = i % 2;
        char[] cArr = new char[length];
        int i2 = 0;
        while (i2 < length) {
            int i3 = counter2 + 43;
            state = i3 % 128;
            if (i3 % 2 == 0) {
                // The parity of counter2 + 43 picks the formula for each character, and this
                // branch advances the index by 127.
                cArr[i2] = (char) (int) (keyTable[offset >> i2] * (i2 ^ seed2) + base);
                i2 += 127;
            } else {
                // Multiplication binds tighter than XOR, so this computes keyTable[offset + i2] ^
                // (i2 * seed2) ^ base as a long, then narrows it to int and then char. For offset
                // 6 and length 16 it reads keyTable[6] through keyTable[21].
                cArr[i2] = (char) (int) (keyTable[offset + i2] ^ i2 * seed2 ^ base);
                i2++;
            }
        }
        String str = new String(cArr);
        int i4 = counter2 + 57;
        state = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    static void initKeys() {
        seed2 = -863613341291267440L;
        keyTable = new char[]{};
    }
}
