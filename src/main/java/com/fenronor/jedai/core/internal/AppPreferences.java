/*
 * Opens a private SharedPreferences file whose name comes from decode at construction, logs that
 * name, and reads one boolean from it. decode passes its input through StringCipher.apply with
 * decodeKey, then unmixes every character after the fourth using the first four. The static
 * counters guardState and guardSeed are rewritten modulo 128 on each call and are shared by all
 * instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AppPreferences {
    private static long decodeKey = -4616800525521284134L;
    private static int guardState = 1;
    private static int guardSeed;
    public SharedPreferences preferences;

    @Inject
    public AppPreferences(Context context) {
        String name = decode("").intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), name);
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(name, 0);
    }

    public final boolean getStoredFlag() {
        guardState = (guardSeed + 107) % 128;
        // An absent key yields false.
        boolean flag = this.preferences.getBoolean(decode("").intern(), false);
        int check = guardState + 117;
        guardSeed = check % 128;
        if (check % 2 == 0) {
            return flag;
        }
        int trap = 84 / 0;
        return flag;
    }

    public static String decode(String s) {
        int seed = guardSeed;
        guardState = (seed + 33) % 128;
        char[] chars = null;
        if (s != null) {
            seed += 39;
            guardState = seed % 128;
            chars = s.toCharArray();
            guardSeed = (guardState + 75) % 128;
        }
        char[] decoded = StringCipher.apply(decodeKey, chars);
        // The first four characters act as a rolling key for the rest.
        for (int i = 4; i < decoded.length; i++) {
            // Index i uses decoded[i % 4] and (i - 4) * decodeKey; for i = 5 that is decoded[1]
            // and 1 * decodeKey, and the char cast keeps the low 16 bits.
            decoded[i] = (char) (int) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * decodeKey);
        }
        // The deciphered array must hold at least four characters, or the String constructor
        // throws.
        return new String(decoded, 4, decoded.length - 4);
    }
}
