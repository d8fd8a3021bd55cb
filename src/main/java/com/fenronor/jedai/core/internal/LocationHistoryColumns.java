/*
 * Builds PROJECTION once, when the class loads: a five-entry column list for the location history
 * contract. Each entry joins one shared decoded prefix with a decoded column name through
 * StringArrayUtils.formatTemplate. decrypt reads slices of cipherData, so initCipher has to run
 * before the static initializer decodes anything.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;

public final class LocationHistoryColumns extends LocationHistoryContract {
    private static int flowPhase;

    private static long cipherKey;

    // Encoded string data used by decrypt.
    private static char[] cipherData;

    /**
     * The prefix and the five names are consecutive slices at offsets 0, 8, 20, 28, 36 and 53,
     * ending at char 70, so cipherData must hold at least 70 chars.
     */
    public static final String[] PROJECTION;

    private static int flowState;

    static {
        flowState = 1;
        initCipher();
        String prefix = decrypt('\0', 0, 8).intern();
        PROJECTION = new String[]{StringArrayUtils.formatTemplate(prefix, decrypt('\u3e3f', 8, 12).intern()), StringArrayUtils.formatTemplate(prefix, decrypt('\u09f0', 20, 8).intern()), StringArrayUtils.formatTemplate(prefix, decrypt('\u93bf', 28, 8).intern()), StringArrayUtils.formatTemplate(prefix, decrypt('\0', 36, 17).intern()), StringArrayUtils.formatTemplate(prefix, decrypt('\u94b6', 53, 17).intern())};
        int next = flowPhase + 1;
        flowState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) == 0) {
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    // Decodes an obfuscated string from cipherData.
    private static String decrypt(char mask, int offset, int length) {
        int next = flowPhase + 27;
        flowState = next % 128;
        char[] cArr;
        int index;
        // An even counter starts at index 1, which leaves the first char as '\0'; an odd counter
        // decodes from index 0.
        if (next % 2 == 0) {
            cArr = new char[length];
            index = 1;
        } else {
            cArr = new char[length];
            index = 0;
        }
        while ((index < length ? 94 : 27) == 94) {
            int step = flowState + 37;
            int phase = flowPhase = step % 128;
            int stepParity = step % 2;
            // Each char is data XOR index * cipherKey XOR mask, truncated to 16 bits; at index 0
            // this is just data XOR mask.
            cArr[index] = (char) (cipherData[offset + index] ^ index * cipherKey ^ mask);
            index++;
            int after = phase + 39;
            flowState = after % 128;
            int afterParity = after % 2;
        }
        return new String(cArr);
    }

    static void initCipher() {
        cipherKey = 2633443885393627404L;
        cipherData = new char[]{};
    }
}
