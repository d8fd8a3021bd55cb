/*
 * Dagger factory that supplies OperationalCountries by passing the CountryFilter from its provider
 * to CoreModule.provideStoreAlias. The result goes through Preconditions.checkNotNull, whose
 * failure message is built by decryptString from the key table fields. The static counters
 * stateIndex and stateCounter are shared by create, get and decryptString, and each call rewrites
 * them modulo 128. Which branch a call takes therefore depends on the calls made before it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<OperationalCountries> {
    private static int stateIndex = 1;
    private static int stateCounter;
    /**
     * keyChars is the substitution grid read row by row, and keyMask is its width, the divisor
     * that splits a character code into a row and a column.
     */
    private static char[] keyChars = {};
    private static char keyMask = 5;

    private final CoreModule factory;

    private final Provider<CountryFilter> provider;

    private ManagerFactory(CoreModule factory, Provider<CountryFilter> provider) {
        this.factory = factory;
        this.provider = provider;
    }

    public static ManagerFactory create(CoreModule factory, Provider<CountryFilter> provider) {
        ManagerFactory result = new ManagerFactory(factory, provider);
        int next = stateCounter + 47;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            return result;
        }
        throw new NullPointerException();
    }

    @Override
    public final OperationalCountries get() {
        int next = stateCounter + 87;
        stateIndex = next % 128;
        OperationalCountries scanController;
        int length;
        byte key;
        // Both branches build the same value; they differ only in the length and key handed to
        // decryptString for the null-check message.
        if (next % 2 == 0) {
            scanController = this.factory.provideStoreAlias(this.provider.get());
            length = 64;
            key = 99;
        } else {
            scanController = this.factory.provideStoreAlias(this.provider.get());
            length = 56;
            key = 72;
        }
        // checkNotNull returns its argument when it is non-null and otherwise throws
        // NullPointerException with the message, so get never returns null.
        OperationalCountries checked = Preconditions.checkNotNull(scanController, decryptString(length, "", key).intern());
        int after = stateCounter + 81;
        stateIndex = after % 128;
        if (after % 2 != 0) {
            return checked;
        }
        throw new NullPointerException();
    }

    // Decodes an obfuscated string constant with a digraph substitution over the key table.
    private static String decryptString(int length, String s, byte key) {
        Object obj = s;
        int next = stateCounter + 7;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            char[] chars;
            if (s != null) {
                chars = s.toCharArray();
            } else {
                chars = (char[]) obj;
            }
            char[] line = keyChars;
            char column = keyMask;
            char[] chars2 = new char[length];
            // With an odd length, the last character is handled alone by subtracting key, and the
            // pair loop runs over the rest; for length 5, index 4 is shifted and pairs 0-1 and 2-3
            // go through the loop.
            if (length % 2 != 0) {
                stateCounter = (stateIndex + 31) % 128;
                length--;
                chars2[length] = (char) (chars[length] - key);
            }
            if (length > 1) {
                stateCounter = (stateIndex + 37) % 128;
                for (int i2 = 0; i2 < length; i2 += 2) {
                    char c = chars[i2];
                    char selected = chars[i2 + 1];
                    // Equal characters bypass the grid lookup.
                    if (c == selected) {
                        int state = stateCounter + 45;
                        stateIndex = state % 128;
                        if (state % 2 == 0) {
                            chars2[i2] = (char) (c << key);
                            chars2[i2 << 1] = (char) (selected - key);
                        } else {
                            chars2[i2] = (char) (c - key);
                            chars2[i2 + 1] = (char) (selected - key);
                        }
                    } else {
                        // Otherwise both characters are placed in the grid by quotient and
                        // remainder against column. A shared column moves each to the previous
                        // row, and a shared row moves each to the previous column. In any other
                        // case the two swap columns while keeping their rows.
                        int r1 = IntMath.divide(c, column);
                        int c1 = IntMath.remainder(c, column);
                        int r2 = IntMath.divide(selected, column);
                        int c2 = IntMath.remainder(selected, column);
                        if (c1 == c2) {
                            int shifted1 = IntMath.previousIndex(r1, column);
                            int shifted2 = IntMath.previousIndex(r2, column);
                            chars2[i2] = line[IntMath.linearIndex(shifted1, c1, column)];
                            chars2[i2 + 1] = line[IntMath.linearIndex(shifted2, c2, column)];
                        } else if (r1 == r2) {
                            int shifted1 = IntMath.previousIndex(c1, column);
                            int shifted2 = IntMath.previousIndex(c2, column);
                            chars2[i2] = line[IntMath.linearIndex(r1, shifted1, column)];
                            chars2[i2 + 1] = line[IntMath.linearIndex(r2, shifted2, column)];
                        } else {
                            chars2[i2] = line[IntMath.linearIndex(r1, c2, column)];
                            chars2[i2 + 1] = line[IntMath.linearIndex(r2, c1, column)];
                        }
                    }
                }
            }
            return new String(chars2);
        }
        throw new NullPointerException();
    }
}
