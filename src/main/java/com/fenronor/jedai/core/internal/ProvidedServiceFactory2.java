package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an IdStore by passing the current PreferenceStorage from its provider to
 * CoreModule4.provideStats. get hands the result to Preconditions.checkNotNull and then returns
 * it. The checkNotNull message comes from decodeString, which reads the static keyChars table with
 * keyLong.
 */
public final class ProvidedServiceFactory2 implements Factory {
    private final CoreModule4 coreModule;
    private final Provider<PreferenceStorage> preferenceStorage;
    private static long keyLong = 7294745394316822178L;
    private static int stateA = 1;
    private static char[] keyChars = {};
    private static int stateB;

    /**
     * The constructor is private, so create is the only way to build one; it just stores the
     * module and the provider.
     */
    public static ProvidedServiceFactory2 create(CoreModule4 coreModule, Provider<PreferenceStorage> preferenceStorage2) {
        int i = stateA + 21;
        stateB = i % 128;
        int i2 = i % 2;
        return new ProvidedServiceFactory2(coreModule, preferenceStorage2);
    }

    private ProvidedServiceFactory2(CoreModule4 coreModule, Provider<PreferenceStorage> preferenceStorage2) {
        this.coreModule = coreModule;
        this.preferenceStorage = preferenceStorage2;
    }

    @Override
    public final Object get() {
        int i = stateA + 123;
        stateB = i % 128;
        int i1 = i % 2;
        // preferenceStorage is read from its provider on each get call, so each call builds a new
        // IdStore from the current storage.
        IdStore provideStats = this.coreModule.provideStats(this.preferenceStorage.get());
        Object checkNotNull = Preconditions.checkNotNull(provideStats, decodeString('\u7bc2', 0, 56).intern());
        int i2 = stateB + 77;
        stateA = i2 % 128;
        if (i2 % 2 != 0) {
            return provideStats;
        }
        throw null;
    }

    // Decodes an obfuscated string constant from the key table.
    private static String decodeString(char c, int i, int i2) {
        // The output length is i2; on the path that steps by one, each character is keyChars[i +
        // i3] XOR (i3 * keyLong) XOR c.
        char[] cArr = new char[i2];
        int i3 = 0;
        while (i3 < i2) {
            int i4 = stateA + 33;
            int i5 = i4 % 128;
            stateB = i5;
            if (i4 % 2 != 0) {
                cArr[i3] = (char) ((int) ((keyChars[i * i3] ^ (i3 % keyLong)) & c));
                i3 += 97;
            } else {
                cArr[i3] = (char) ((int) ((keyChars[i + i3] ^ (i3 * keyLong)) ^ c));
                i3++;
            }
            i5 += 27;
            stateA = i5 % 128;
            int i6 = i5 % 2;
        }
        return new String(cArr);
    }
}
