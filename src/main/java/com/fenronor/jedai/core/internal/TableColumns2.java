/*
 * Holds column definitions for a table, with projection built once in the static block from two
 * decoded literals joined by StringArrayUtils.formatTemplate. initKeys must run first because
 * decodeLiteral hands the four key chars to TeaDecryptor for each two-char block.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class TableColumns2 implements BaseColumns {
    private static char keyC;
    private static char keyA;
    private static char keyB;
    private static char keyD;
    private static int opCounter = 1;
    private static int opIndex;
    public static final String[] projection;

    static {
        initKeys();
        projection = new String[]{StringArrayUtils.formatTemplate(decodeLiteral("").intern(), decodeLiteral("").intern())};

        opIndex = (opCounter + 83) % 128;
    }
    private static String decodeLiteral(String enc) {
        char[] tmpStr = null;
        if (enc != null) {
            opIndex = (opCounter + 93) % 128;
            tmpStr = enc.toCharArray();
        }
        // Input is decoded in blocks of two chars, so its length must be even; when decoded char 0
        // is 5, chars 1 to 5 are returned.
        char[] decStr = new char[tmpStr.length];
        char[] tmpInt = new char[2];
        for (int i = 0; i < tmpStr.length; i += 2) {
            opCounter = (opIndex + 11) % 128;
            tmpInt[0] = tmpStr[i];
            tmpInt[1] = tmpStr[i + 1];
            // Keys are passed in the order B, D, A, C, which differs from the order they are
            // declared and set.
            TeaDecryptor.decrypt(tmpInt, keyB, keyD, keyA, keyC);
            decStr[i] = (char) (tmpInt[0]);
            decStr[i + 1] = (char) (tmpInt[1]);
        }

        // the first decoded char holds the length of the string
        return new String(decStr, 1, decStr[0]);
    }
    static void initKeys() {
        keyC = (char) 6519;
        keyA = (char) 56963;
        keyD = (char) 44893;
        keyB = (char) 8176;
    }

}
