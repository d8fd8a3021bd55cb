/*
 * Opens a SchemaDatabaseHelper-backed store that is a singleton under injection. Its database name
 * and two key lists are produced by decrypt when the class loads. The static initializer calls
 * initKeys first because decrypt reads the character table and modulus that initKeys assigns.
 * decrypt handles characters in pairs placed on a modulus-wide grid: equal pairs are only shifted
 * down by offset, pairs sharing a column or a row each step back one position, and all other pairs
 * swap columns, with the final chars looked up in keyChars.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class SettingsStore extends SchemaDatabaseHelper {
    private static int stateCounter = 1;
    private static int keyOffset;
    private static char keyChars[];
    private static char keySeed;
    private static final String[] primaryKeys;
    private static final String[] fallbackKeys;

    static {
        // This call must stay ahead of every decrypt call, since keyChars and keySeed are unset
        // until it runs.
        initKeys();

        primaryKeys = new String[]{
            decrypt(247, "", (byte) 97).intern(),
            decrypt(159, "", (byte) 58).intern()
        };

        // The second and fourth entries repeat the primary list's calls with the same arguments.
        // decrypt's output depends only on its arguments, keyChars and keySeed, so once interned
        // these entries are the same String instances as in primaryKeys.
        fallbackKeys = new String[]{
            decrypt(24, "", (byte) 16).intern(),
            decrypt(247, "", (byte) 97).intern(),
            decrypt(32, "", (byte) 85).intern(),
            decrypt(159, "", (byte) 58).intern(),
            decrypt(29, "", (byte) 14).intern()
        };

        int step = keyOffset + 11;
        stateCounter = step % 128;
        boolean awake = step % 2 == 0;

        int branch = awake ? 42 : 83;
        if (branch == 42) {
            try {
                int fault = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Inject
    public SettingsStore(Context context) {
        super(context, decrypt(10, "", (byte) 80).intern(), 14, primaryKeys, fallbackKeys);
    }

    /**
     * An odd length decodes the last char alone by subtracting offset, leaving an even count for
     * the pair loop. For example, with length 247, output[246] becomes chars[246] minus offset and
     * the loop then handles positions 0 to 245. The ciphertext must hold at least length chars.
     */
    private static String decrypt(int length, String ciphertext, byte offset) {
        Object text = ciphertext;
        int next = keyOffset + 19;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int fault;
            try {
                fault = 92 / 0;
            } catch (Throwable e) {
                throw e;
            }
            Object branch = ciphertext != null ? 61 : 73;
            if (((Integer) branch) == 61) {
                text = ciphertext.toCharArray();
            }
        } else {
            Object branch = ciphertext != null ? 0 : 1;
            if (((Integer) branch) != 1) {
                text = ciphertext.toCharArray();
            }
        }

        char[] chars = (char[]) text;
        char[] charset = keyChars;
        char modulus = keySeed;
        char[] output = new char[length];

        if (length % 2 != 0) {
            int step = keyOffset + 1;
            stateCounter = step % 128;
            output[--length] = (char) (chars[length] - offset);
        }

        // A length of zero or one after the odd-char step has no pairs to process, so the output
        // is returned as it stands.
        if (length <= 1) {
            return new String(output);
        }

        for (int index = 0; index < length; index += 2) {
            int next2 = keyOffset + 121;
            stateCounter = next2 % 128;
            next2 = next2 % 2;

            int charA = chars[index];
            int charB = chars[index + 1];

            if (charA == charB) {
                output[index] = (char) (charA - offset);
                output[index + 1] = (char) (charB - offset);
                continue;
            }

            int rowA = IntMath.divide(charA, modulus);
            int colA = IntMath.remainder(charA, modulus);
            int rowB = IntMath.divide(charB, modulus);
            int colB = IntMath.remainder(charB, modulus);

            if (colA == colB) {
                next2 = stateCounter + 81;
                keyOffset = next2 % 128;
                next2 = next2 % 2;
                rowA = IntMath.previousIndex(rowA, modulus);
                rowB = IntMath.previousIndex(rowB, modulus);
            } else if (rowA == rowB) {
                colA = IntMath.previousIndex(colA, modulus);
                colB = IntMath.previousIndex(colB, modulus);
            } else {
                // Neither row nor column is shared, so the two columns trade places; for example,
                // columns 1 and 5 become 5 and 1, while each char keeps its own row.
                int temp = colA;
                colA = colB;
                colB = temp;
            }

            charA = IntMath.linearIndex(rowA, colA, modulus);
            charB = IntMath.linearIndex(rowB, colB, modulus);
            output[index] = charset[charA];
            output[index + 1] = charset[charB];
        }

        return new String(output);
    }

    /**
     * Assigns the table and modulus that decrypt uses. Because the method is package-visible,
     * calling it again only resets them to these same values.
     */
    static void initKeys() {
        keyChars = new char[]{};
        keySeed = 8;
    }
}
