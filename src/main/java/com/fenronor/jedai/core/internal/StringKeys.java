/*
 * Static holder whose initializer fills the public keys array with seven strings, each joined by
 * StringArrayUtils.formatTemplate from one shared decoded prefix and a decoded suffix.
 * decodeString reads a slice of the static table, so initTables must run first to set table and
 * seed.
 */
package com.fenronor.jedai.core.internal;

public final class StringKeys extends AbstractComponent {
    private static long seed;
    private static int counter;
    private static char[] table;
    public static final String[] keys;
    private static int guard;

    static {
        guard = 1;
        initTables();
        // Each decodeString call gives a key char, a start offset into table and a length.
        String prefix = decodeString('\u96d7', 87, 17).intern();
        decodeString('\u3410', 0, 6).intern();
        decodeString('\0', 6, 16).intern();
        decodeString('\0', 22, 9).intern();
        decodeString('\0', 31, 7).intern();
        decodeString('\u2f5f', 38, 11).intern();
        decodeString('\u9c66', 49, 12).intern();
        decodeString('\0', 61, 12).intern();
        decodeString('\u25a5', 73, 6).intern();
        decodeString('\ud81b', 79, 4).intern();
        decodeString('\u5aa7', 83, 4).intern();
        keys = new String[]{StringArrayUtils.formatTemplate(prefix, decodeString('\u3410', 0, 6).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\0', 6, 16).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\0', 22, 9).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\0', 31, 7).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\u9c66', 49, 12).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\0', 61, 12).intern()),
                StringArrayUtils.formatTemplate(prefix, decodeString('\u5ca3', 104, 9).intern())};
        // counter is never written in this class, so i is 91, guard becomes 91, and the odd value
        // lets the initializer finish.
        int i = counter + 91;
        guard = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        int i3 = counter + 115;
        guard = i3 % 128;
        int i4 = 0;
        while (i4 < length) {
            // With counter at 0, i5 is 23, which is odd, so the else branch runs: char n is
            // table[offset + n] XOR n * seed XOR key, cut to 16 bits, and i4 advances by one.
            int i5 = counter + 23;
            guard = i5 % 128;
            if (i5 % 2 == 0) {
                chars[i4] = (char) (int) ((table[offset * i4] ^ i4 / seed) & key);
                i4 += 33;
            } else {
                chars[i4] = (char) (int) (table[offset + i4] ^ i4 * seed ^ key);
                i4++;
            }
        }
        return new String(chars);
    }

    /**
     * Sets the seed and table that decodeString reads; the static block calls this before its
     * first decode.
     */
    static void initTables() {
        seed = 6326001208347298579L;
        table = new char[]{};
    }
}
