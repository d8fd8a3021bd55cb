/*
 * Dagger factory that yields a SimulationController by passing a VisitLocationTracker from its
 * provider to CoreModule6.providePageCache and null-checking the result. The static counters guard
 * and toggleSeed are rewritten by create, get and decodeString, each computed from the other
 * modulo 128, and their parity picks the branch that runs.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreStoreFactory implements Factory<SimulationController> {
    static {
        xorKey = -5093115527975532116L;
        guard = 0;
        toggleSeed = 1;
    }

    private final CoreModule6 module;
    private final Provider<VisitLocationTracker> provider;

    private CoreStoreFactory(CoreModule6 module, Provider<VisitLocationTracker> provider) {
        this.module = module;
        this.provider = provider;
    }

    /**
     * With toggleSeed at its initial 1, i is 32 and guard becomes 32.
     */
    public static CoreStoreFactory create(CoreModule6 module, Provider<VisitLocationTracker> provider) {
        CoreStoreFactory factory = new CoreStoreFactory(module, provider);
        int i = toggleSeed + 31;
        guard = i % 128;
        return factory;
    }

    @Override
    public final SimulationController get() {
        // Continuing from guard 32: i is 83, which is odd, so the else branch runs; then i2 is 83
        // + 99 = 182, guard becomes 54, and 182 is even, so the cache is returned.
        int i = guard + 51;
        toggleSeed = i % 128;
        if (i % 2 == 0) {
            SimulationController cache = module.providePageCache(provider.get());
            Preconditions.checkNotNull(cache, decodeString("").intern());
            throw null;
        } else {
            SimulationController cache = module.providePageCache(provider.get());
            String interned = decodeString("").intern();
            Preconditions.checkNotNull(cache, interned);
            int i2 = toggleSeed + 99;
            guard = i2 % 128;
            if (i2 % 2 == 0) {
                return cache;
            }
            // Deliberately fails with an ArithmeticException
            int failure = 49 / 0;
            return cache;
        }
    }

    private static long xorKey;
    private static int guard;
    private static int toggleSeed;

    /**
     * The first char acts as a key: each later char at index n is XORed with n times that key and
     * with xorKey, then narrowed to a char, so the result is one char shorter than the input.
     */
    private static String decodeString(String encoded) {
        int i = guard + 75;
        toggleSeed = i % 128;
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char firstChar = chars[0];
        char[] decoded = new char[chars.length - 1];
        int i2 = toggleSeed + 99;
        guard = i2 % 128;
        for (int i3 = 1; i3 < chars.length; i3++) {
            decoded[i3 - 1] = (char) (int) (chars[i3] ^ i3 * firstChar ^ xorKey);
        }
        String result = new String(decoded);
        int i5 = toggleSeed + 55;
        guard = i5 % 128;
        if (i5 % 2 == 0) {
            return result;
        }
        // Deliberately fails with an ArithmeticException
        int failure = 76 / 0;
        return result;
    }
}
