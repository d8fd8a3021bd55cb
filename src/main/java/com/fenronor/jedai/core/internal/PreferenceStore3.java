/*
 * Wraps a private SharedPreferences file as an injected singleton. The file name is rebuilt by
 * decodeString() from four key chars set in initKeys(). contains() asks the file directly, and
 * remove() deletes a key only when contains() finds it, so its result says whether anything was
 * present.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferenceStore3 {


    /**
     * Set once in the constructor; every read and write goes through this instance.
     */
    SharedPreferences preferences;
    static final Boolean DEFAULT_VALUE;
    // Key parts for decodeString(), set in initKeys().
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    static {
        initKeys();
        DEFAULT_VALUE = Boolean.TRUE;
        int i = primaryCounter + 91;
        secondaryCounter = i % 128;
        if (i % 2 != 0)
        {
            throw null;
        }

    }

    @Inject
    public PreferenceStore3(Context context) {
        String name = decodeString("").intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(),
                name);
        // MODE_PRIVATE limits the file to the app's own user ID.
        preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);

    }

    public boolean contains(String key) {
        int step = secondaryCounter + 85;
        primaryCounter = step % 128;
        boolean contains = preferences.contains(key);
        step = primaryCounter + 5;
        secondaryCounter = step % 128;
        if (step % 2 != 0)
        {
            throw new ArithmeticException("/ by zero");
        }
        return contains;

    }

    public boolean remove(String key) {
        int step = secondaryCounter + 33;

        primaryCounter = step % 128;
        if (step % 2 == 0)
        {
            this.contains(key);
            throw null;
        }
        if (this.contains(key)) {
            // apply() updates memory at once and writes to disk in the background, so true means
            // the key was present, not that the write finished.
            this.preferences.edit().remove(key).apply();
            step = primaryCounter + 59;

            secondaryCounter = step % 128;
            return true;
        } else {
            return false;

        }


    }


    // Decodes an embedded string two chars at a time; the first decoded char holds the length.
    private static String decodeString(final String str) {
        int step = secondaryCounter + 17;
        primaryCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        // Works in pairs, so the input length must be even. The first decoded char is read as the
        // output length: a value of 3 returns the chars at positions 1, 2 and 3.
        final char[] chars = str != null ? str.toCharArray() : null;
        final char[] result = new char[chars.length];
        final char[] block = new char[2];
        step = secondaryCounter + 73;
        primaryCounter = step % 128;
        for (int index = 0; index < chars.length; index += 2) {
            step = secondaryCounter + 23;
            primaryCounter = step % 128;
            block[0] = chars[index];
            block[1] = chars[index + 1];
            // Deciphers the pair in place with the four static key chars, which initKeys() sets in
            // the static block.
            TeaDecryptor.decrypt(block, key0, key1, key2, key3);
            result[index] = block[0];
            result[index + 1] = block[1];
        }
        return new String(result, 1, result[0]);
    }


    static void initKeys() {
        key2 = '\u0ce3';
        key3 = '\u747b';
        key1 = '\u4579';
        key0 = '\u0179';
    }
}
