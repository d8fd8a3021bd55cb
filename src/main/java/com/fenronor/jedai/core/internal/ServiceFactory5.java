/*
 * Provides a ValueSource by passing a SensorEventLogger from the provider to the module's
 * provideValueSource, and fails through checkNotNull if that returns null. The failure message is
 * built by decodeString from the ENCODED table.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory5 implements Factory<ValueSource> {

    private static final long KEY = 4597891149756751866L;
    private static char[] ENCODED = {};

    private final ThreadModule module;
    private final Provider<SensorEventLogger> provider;

    private ServiceFactory5(ThreadModule module, Provider<SensorEventLogger> provider) {
        this.module = module;
        this.provider = provider;
    }

    @SuppressWarnings("unused") public static ServiceFactory5 create(ThreadModule module, Provider<SensorEventLogger> provider) {
        return new ServiceFactory5(module, provider);
    }

    @SuppressWarnings("NullableProblems") @Override public ValueSource get() {
        // The 56-char message is decoded and interned before the null check, on every get call.
        return Preconditions.checkNotNull(module.provideValueSource(provider.get()), decodeString('\0', 0, 56).intern());
    }

    // Decodes an obfuscated string from the encoded table
    private static String decodeString(char c, int i, int i2) {
        char[] cArr2 = new char[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            // Each char is the table entry at i + i3 XORed with i3 * KEY and with c, keeping the
            // low 16 bits; the KEY term vanishes for the first char.
            cArr2[i3] = (char) (int) (ENCODED[i + i3] ^ i3 * KEY ^ c);
        }
        return new String(cArr2);
    }
}
