package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

public class CipherState {
    public static final JedAILogger LOG = JedAILogger.getLogger(CipherState.class);
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public long expectedToken;

    public long timeoutSeconds = 60;
    public long intervalSeconds = 30;


    private CipherState() {
    }

    private static CipherState instance;

    public static CipherState getInstance() {
        c = (parity + 47) % 128;
        if (instance == null) {
            instance = new CipherState();
            parity = (c + 31) % 128;
        }
        return instance;
    }

    // c and parity are rolling counters; their parity selects some branches below.
    private static int c = 1;
    private static int parity;

    public final boolean isValid() {
        if (flagD) {
            if (expectedToken != 7469474534568041410L)
                return false;
            else {
                int i = c;
                parity = (i + 83) % 128;
                parity = (i + 15) % 128;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean isExpired() {
        if (flagE && expectedToken == 7469474534568041410L) {
            int i = parity + 93;
            c = i % 128;
            return i % 2 != 0;
        }
        int i = parity + 59;
        c = i % 128;
        if (i % 2 == 0) {
            int zero = 33 / 0;
        }
        return false;
    }


    public final boolean isFlagE() {
        int i = parity;
        c = (i + 25) % 128;
        boolean result = flagC;
        int j = i + 105;
        c = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
        return result;
    }

    public final boolean isFlagA() {
        int i = c;
        parity = (i + 107) % 128;
        boolean result = flagA;
        int j = i + 69;
        parity = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
        return result;
    }

    public final boolean isFlagB() {
        int i = (c + 53) % 128;
        parity = i;
        boolean result = flagB;
        int j = i + 9;
        c = j % 128;
        if (j % 2 != 0) {
            return result;
        } else {
            int zero = 17 / 0;
            return result;
        }
    }

    private static char[] str;

    public static String unscramble(int length, String scrambled, byte shiftValue) {
        char[] sourceArray = scrambled != null ? scrambled.toCharArray() : null;
        char[] alphabet = str;
        char n = gridSize;

        char[] outputArray = new char[length];
        int startIndex = 0;
        if (length % 2 != 0) {
            outputArray[--length] = (char) (sourceArray[length] - shiftValue);
            c = (parity + 63) % 128;
        }

        // Process each pair of characters in the string
        if (length > 1) {
            while (startIndex < length) {
                c = (parity + 87) % 128;
                char alphaA = sourceArray[startIndex];
                char alphaB = sourceArray[startIndex + 1];

                if (alphaA == alphaB) {
                    // Characters are the same, subtract shift value from both
                    outputArray[startIndex] = (char) (alphaA - shiftValue);
                    outputArray[startIndex + 1] = (char) (alphaB - shiftValue);
                } else {
                    int rowA = IntMath.divide(alphaA, n);
                    int colA = IntMath.remainder(alphaA, n);
                    int rowB = IntMath.divide(alphaB, n);
                    int colB = IntMath.remainder(alphaB, n);

                    if (colA == colB) {
                        // Same column -- shift both rows
                        rowA = IntMath.previousIndex(rowA, n);
                        rowB = IntMath.previousIndex(rowB, n);
                        outputArray[startIndex] = alphabet[IntMath.linearIndex(rowA, colA, n)];
                        outputArray[startIndex + 1] = alphabet[IntMath.linearIndex(rowB, colB, n)];
                        c = (parity + 91) % 128;
                    } else if (rowA == rowB) {
                        // Same row -- shift both columns
                        colA = IntMath.previousIndex(colA, n);
                        colB = IntMath.previousIndex(colB, n);
                        outputArray[startIndex] = alphabet[IntMath.linearIndex(rowA, colA, n)];
                        outputArray[startIndex + 1] = alphabet[IntMath.linearIndex(rowB, colB, n)];
                    } else {
                        // Rectangle pattern -- swap columns
                        int swappedAlphaA = IntMath.linearIndex(rowA, colB, n);
                        int swappedAlphaB = IntMath.linearIndex(rowB, colA, n);
                        outputArray[startIndex] = alphabet[swappedAlphaA];
                        outputArray[startIndex + 1] = alphabet[swappedAlphaB];
                    }
                }
                startIndex += 2;
                parity = (c + 115) % 128;
            }
        }

        return new String(outputArray);
    }

    private static char gridSize;

    static void initTables() {
        str = new char[]{};
        gridSize = '\u0006';
    }

    static {
        initTables();
        int i = c + 77;
        parity = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }
}
