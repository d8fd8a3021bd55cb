/*
 * Fills the public values array once at class load with three strings, each joining through
 * FormatUtils.formatPair a shared first segment with one of three second segments, all produced by
 * decodeSegment. initCounters runs first because decodeSegment subtracts key, which would
 * otherwise still be 0.
 */
package com.fenronor.jedai.core.internal;

public final class ObfuscatedUrls {
    private static int counter = 1;
    private static int key;
    public static final String[] values;
    private static int index;

    static {
        initCounters();
        decodeSegment(3, "", 7, 107, false).intern();
        decodeSegment(6, "", 7, 113, true).intern();
        decodeSegment(9, "", 10, 113, false).intern();
        values = new String[]{
                FormatUtils.formatPair(decodeSegment(3, "", 4, 108, false).intern(), decodeSegment(3, "", 7, 107, false).intern()),
                FormatUtils.formatPair(decodeSegment(3, "", 4, 108, false).intern(), decodeSegment(6, "", 7, 113, true).intern()),
                FormatUtils.formatPair(decodeSegment(3, "", 4, 108, false).intern(), decodeSegment(9, "", 10, 113, false).intern())
        };
        int in = (counter + 87);
        index = in % 128;
        int x = in % 2;
    }

    /**
     * Shifts the input characters, rotates them left by {@code shift} and optionally reverses them.
     */
    private static String decodeSegment(final int shift, final String input, final int length, final int base, final boolean reverse) {
        char[] chars = null;
        if (input != null) {
            int in = (counter + 103);
            index = in % 128;
            int x = in % 2;
            chars = input.toCharArray();
        }
        // Each output char is the input char plus base minus key; with key 12 and base 107, every
        // char rises by 95.
        char[] out = new char[length];
        int i = 0;
        while (i < length) {
            int in = (index + 49);
            counter = in % 128;
            if (in % 2 == 0) {
                out[i] = (char) ((out[i] = (char) (base << chars[i])) + key);
                i += 16;
                continue;
            }
            out[i] = (char) ((out[i] = (char) (chars[i] + base)) - key);
            i++;
        }
        // Rotates left by shift: for length 7 and shift 3, "abcdefg" becomes "defgabc". shift must
        // not exceed length, or sub is negative and arraycopy throws; a zero or negative shift
        // skips the rotation.
        if (shift > 0) {
            char[] c = new char[length];
            System.arraycopy(out, 0, c, 0, length);
            int sub = length - shift;
            System.arraycopy(c, 0, out, sub, shift);
            System.arraycopy(c, shift, out, 0, sub);
        }
        // Reversal runs after rotation, so swapping the two steps would give a different string.
        if (reverse) {
            char[] re = new char[length];
            int j = 0;
            for (; j < length; j++) {
                int in2 = (counter + 63);
                index = in2 % 128;
                int x2 = in2 % 2;
                re[j] = out[length - j - 1];
            }
            out = re;
        }
        return new String(out);
    }

    static void initCounters() {
        // key must be set before any decodeSegment call, since every output char subtracts it.
        key = 12;
    }
}
