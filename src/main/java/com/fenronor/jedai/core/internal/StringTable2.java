package com.fenronor.jedai.core.internal;

public final class StringTable2 {
    public static final String[] values;
    private static char keyChar;
    private static int state = 1;
    private static int counter;
    private static char[] key;

    static {
        initTables();
        decodeString(3, "", (byte) 42).intern();
        decodeString(7, "", (byte) 25).intern();
        decodeString(7, "", (byte) 118).intern();
        values = new String[]{FormatUtils.formatPair(decodeString(7, "", (byte) 118).intern(), decodeString(3, "", (byte) 42).intern()), FormatUtils.formatPair(decodeString(7, "", (byte) 118).intern(), decodeString(7, "", (byte) 25).intern())};
        int i = counter + 9;
        state = i % 128;
        if (i % 2 == 0) {
            try {
                int i2 = 1 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Decodes a string from pairs of characters using the key table.
    private static String decodeString(int len, String str, byte shift) {
        int i = state + 121;
        counter = i % 128;
        int parity = i % 2;
        char[] cA = (char[]) (str != null ? str.toCharArray() : str);
        char[] k = key;
        char c = keyChar;
        char[] cArr = new char[len];
        int off = 0;
        if (len % 2 != 0) {
            len--;
            cArr[len] = (char) (cA[len] - shift);
        }
        char[] res = cArr;
        if (len > 1) {
            while (off < len) {
                char c0 = cA[off];
                char c1 = cA[off + 1];
                if (c0 != c1) {
                    int i0 = CharCipher.divide(c0, c);
                    int i1 = CharCipher.remainder(c0, c);
                    int i2 = CharCipher.divide(c1, c);
                    int i3 = CharCipher.remainder(c1, c);
                    if (i1 == i3) {
                        int i4 = state + 29;
                        counter = i4 % 128;
                        int i5 = i4 % 2;
                        int j0 = CharCipher.previousIndex(i0, c);
                        int j2 = CharCipher.previousIndex(i2, c);
                        res[off] = k[CharCipher.linearIndex(j0, i1, c)];
                        res[off + 1] = k[CharCipher.linearIndex(j2, i3, c)];
                    } else if (i0 == i2) {
                        int j1 = CharCipher.previousIndex(i1, c);
                        int j3 = CharCipher.previousIndex(i3, c);
                        res[off] = k[CharCipher.linearIndex(i0, j1, c)];
                        res[off + 1] = k[CharCipher.linearIndex(i2, j3, c)];
                    } else {
                        res[off] = k[CharCipher.linearIndex(i0, i3, c)];
                        res[off + 1] = k[CharCipher.linearIndex(i2, i1, c)];
                    }
                } else {
                    int i6 = state + 111;
                    counter = i6 % 128;
                    if (i6 % 2 == 0) {
                        res[off] = (char) (c0 - shift);
                        res[off + 1] = (char) (c1 - shift);
                    } else {
                        res[off] = (char) (c0 % shift);
                        res[off + 1] = (char) (c1 / shift);
                    }
                }
                off += 2;
                int i7 = counter + 37;
                state = i7 % 128;
                int i8 = i7 % 2;
            }
        }
        return new String(res);
    }

    static void initTables() {
        key = new char[]{};
        keyChar = '\u0004';
    }
}
