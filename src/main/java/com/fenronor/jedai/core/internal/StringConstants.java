/*
 * At class load, builds the public constants array of seven strings, each joining through
 * StringArrayUtils.formatTemplate a shared prefix with one segment from stringValue. Every segment
 * is a slice of charTable transformed with seed and a per-call mask, so initTables must run before
 * the first stringValue call.
 */
package com.fenronor.jedai.core.internal;

public class StringConstants extends AbstractComponent {

    private static char[] charTable;
    private static int step;
    private static long seed;

    /**
     * Constants referenced by the system.
     */
    public static final String[] constants;
    private static int counter;

    static {
        counter = 1;
        initTables();
        // Slices lie end to end: each call's offset plus length equals the next offset (0+6=6,
        // 6+16=22, up to 88+18=106), and the last slice, at 106 with length 10, needs at least 116
        // table entries.
        String prefix = stringValue('\u406d', 88, 18).intern();
        stringValue('\0', 0, 6).intern();
        stringValue('\ubfde', 6, 16).intern();
        stringValue('\uf62e', 22, 9).intern();
        stringValue('\ufd53', 31, 7).intern();
        stringValue('\u4e2d', 38, 11).intern();
        stringValue('\u8944', 49, 12).intern();
        stringValue('\u7116', 61, 12).intern();
        stringValue('\uea43', 73, 6).intern();
        stringValue('\0', 79, 4).intern();
        stringValue('\udf27', 83, 5).intern();
        constants = new String[]{StringArrayUtils.formatTemplate(prefix, stringValue('\0', 0, 6).intern()), StringArrayUtils.formatTemplate(prefix, stringValue('\ubfde', 6, 16).intern()),
                StringArrayUtils.formatTemplate(prefix, stringValue('\uf62e', 22, 9).intern()), StringArrayUtils.formatTemplate(prefix, stringValue('\ufd53', 31, 7).intern()),
                StringArrayUtils.formatTemplate(prefix, stringValue('\u8944', 49, 12).intern()), StringArrayUtils.formatTemplate(prefix, stringValue('\u7116', 61, 12).intern()),
                StringArrayUtils.formatTemplate(prefix, stringValue('\0', 106, 10).intern())};
        int in = step + 45;
        counter = in % 128;
        if ((in % 2 == 0 ? 18 : 1) != 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Decode substring.
     */
    private static String stringValue(final char mask, final int offset, final int length) {
        // Char k is charTable[offset+k] XORed with the low 16 bits of k*seed and with mask; at k=0
        // the seed term is 0, so only the mask applies. An offset plus length beyond the table
        // throws ArrayIndexOutOfBoundsException.
        char[] temp = new char[length];
        for (int k = 0; k < length; k++) {
            int in = counter;
            int inc = in + 91;
            step = inc % 128;
            int x = inc % 2;
            temp[k] = (char) (charTable[offset + k] ^ k * seed ^ mask);
            int in2 = in + 119;
            step = in2 % 128;
            int x2 = in2 % 2;
        }
        return new String(temp);
    }

    /**
     * Init tables.
     */
    static void initTables() {
        // seed feeds the position-dependent XOR in stringValue, so changing it alters every char
        // after the first of each slice.
        seed = 2602161508129232443L;
        charTable = new char[]{

        };
    }
}
