/*
 * Supplies a StateListener by passing an AggregationScheduler from the provider to the module's
 * provideConfig. A null result is rejected through Dagger's checkNotNull, whose message is rebuilt
 * from the ENCODED table by decodeString.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory for creating {@link StateListener} objects.
 */
@SuppressWarnings("unused")
public final class ModuleSessionFactory implements Factory<StateListener> {

    private static final long KEY = -1700764083572973431L;
    private static char[] ENCODED = {};

    private final CoreModule5 module;
    private final Provider<AggregationScheduler> provider;

    private ModuleSessionFactory(CoreModule5 module, Provider<AggregationScheduler> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ModuleSessionFactory create(CoreModule5 module, Provider<AggregationScheduler> provider) {
        return new ModuleSessionFactory(module, provider);
    }

    @Override
    public StateListener get() {
        // Both arguments are evaluated first, so provider.get() runs before provideConfig, and the
        // message is decoded and interned on every call even when the result is not null.
        return Preconditions.checkNotNull(module.provideConfig(provider.get()), decodeString('\0', 0, 56).intern());
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(char c, int offset, int length) {
        // Output char i is ENCODED[offset + i] XOR (i * KEY) XOR c, cut to 16 bits; at i = 0 the
        // KEY term is zero, and with c = '\0' the final XOR changes nothing.
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            cArr[i] = (char) (int) (ENCODED[offset + i] ^ i * KEY ^ c);
        }
        return new String(cArr);
    }
}
