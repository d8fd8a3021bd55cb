/*
 * Builds, as a singleton, a path string made of the app's cache directory followed by two decoded
 * suffixes. decodeString runs CharSwapper.decrypt over each pair of chars with this class's four
 * key chars, and the constructor calls it twice when the object is injected.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CacheLocation {
    /**
     * Set once in the constructor and then read directly by callers.
     */
    public final String cachePath;
    private static int index = 1;
    private static char keyOne = '\ub730';
    private static char keyTwo = '\udd9e';
    private static char keyThree = '\uec20';
    private static char keyFour = '\u5be9';
    private static int cursor;

    // Decodes an obfuscated string literal two characters at a time; the first decoded char holds the length.
    public static String decodeString(String s) {
        char[] cStr = null;
        if (s != null) {
            int state = cursor + 23;
            index = state % 128;
            if (state % 2 == 0) {
                s.toCharArray();
                throw null;
            }
            cStr = s.toCharArray();
        }
        char[] c1String = new char[cStr.length];
        char[] oString = new char[2];
        // The loop steps by two and reads cStr[i + 1], so the encoded input must have an even
        // length.
        for (int i = 0; i < cStr.length; i += 2) {
            int step = cursor + 45;
            index = step % 128;
            oString[0] = cStr[i];
            oString[1] = cStr[i + 1];
            CharSwapper.decrypt(oString, keyFour, keyOne, keyTwo, keyThree);
            c1String[i] = oString[0];
            c1String[i + 1] = oString[1];
        }
        // For example, if the first decoded char is 5, the result is chars 1 through 5.
        return new String(c1String, 1, (int) c1String[0]);
    }

    @Inject
    public CacheLocation(Context context) {
        // getCacheDir() is appended in its File string form, followed by the two decoded pieces in
        // that order.
        cachePath = new StringBuilder().append(context.getCacheDir()).append(decodeString("").intern()).append(decodeString("").intern()).toString();
    }
}
