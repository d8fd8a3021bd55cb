/*
 * Holds an immutable latitude/longitude pair whose toString places the two numbers between three
 * decoded text pieces. decodeString rebuilds each piece by XORing a slice of xorTable with a
 * per-index multiple of xorKey and a seed char, so every offset and length that toString passes
 * must stay within the table.
 */
package com.fenronor.jedai.core.internal;

public final class LatLng2 {
    private static int index = 1;
    private static int cursor = 0;
    private static long xorKey = 5788176262848409767L;
    private static char[] xorTable = {};
    final double latitude;
    final double longitude;

    // Decodes a slice of the XOR table into a string.
    private static String decodeString(char seed, int offset, int length) {
        cursor = (index + 61) % 128;
        char[] cs = new char[length];
        index = (cursor + 7) % 128;
        for (int i = 0; i < length; i++) {
            cursor = (index + 77) % 128;
            // Each char combines the table entry, i times the key (cut to 16 bits by the cast) and
            // the seed, so at i = 0 only the table entry and the seed matter.
            cs[i] = (char) (xorTable[i + offset] ^ (i * xorKey) ^ seed);
        }
        return new String(cs);
    }

    public LatLng2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override 
    public final String toString() {
        String predefined = decodeString('\0', 0, 13).intern();
        String predefined2 = decodeString('\u5744', 13, 6).intern();
        // The three slices are consecutive: chars 0–12, 13–18 and 19, twenty chars in all.
        String predefined3 = decodeString('\udf1f', 19, 1).intern();
        String s = new StringBuilder().append(predefined).append(this.latitude).append(predefined2).append(this.longitude).append(predefined3).toString();
        index = (cursor + 17) % 128;
        return s;
    }
}
