package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TripRepository by passing the TripRepositoryImpl from its provider to
 * StorageModule.provideRepository, and rejects a null result.
 */
public final class SettingsProviderFactory implements Factory {
    private final StorageModule module;
    private final Provider<TripRepositoryImpl> provider;

    // Encoded string data used by decrypt.
    private static char[] cipherData = {};

    private static int flowState = 1;

    private static long cipherKey = 8413029595809967226L;

    private static int flowPhase;

    /**
     * An odd counter returns the new factory; an even counter throws instead.
     */
    public static SettingsProviderFactory create(StorageModule storageModule, Provider<TripRepositoryImpl> provider) {
        SettingsProviderFactory settingsProviderFactory = new SettingsProviderFactory(storageModule, provider);
        int next = flowState + 71;
        flowPhase = next % 128;
        if ((next % 2 != 0 ? 76 : 35) != 76) {
            return settingsProviderFactory;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final Object get() {
        int next = flowPhase + 9;
        flowState = next % 128;
        TripRepository repository;
        String message;
        // Both branches build the repository the same way; only the message differs, 73 chars from
        // offset 1 on an even counter or 56 chars from offset 0 on an odd one.
        if ((next % 2 == 0 ? 21 : 18) != 18) {
            repository = this.module.provideRepository(this.provider.get());
            message = decrypt('\0', 1, 73);
        } else {
            repository = this.module.provideRepository(this.provider.get());
            message = decrypt('\0', 0, 56);
        }
        // Preconditions.checkNotNull throws a NullPointerException with the decoded message when
        // the module returns null; otherwise it returns the repository unchanged.
        return Preconditions.checkNotNull(repository, message.intern());
    }

    // Decodes an obfuscated string from cipherData.
    private static String decrypt(char mask, int offset, int length) {
        int next = flowPhase + 107;
        flowState = next % 128;
        int parity = next % 2;
        char[] cArr = new char[length];
        for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
            int step = flowState + 99;
            flowPhase = step % 128;
            int stepParity = step % 2;
            // Each char is cipherData[offset + index] XOR index * cipherKey XOR mask, truncated to
            // 16 bits, so cipherData needs at least offset + length chars.
            cArr[index] = (char) (cipherData[offset + index] ^ index * cipherKey ^ mask);
        }
        return new String(cArr);
    }

    private SettingsProviderFactory(StorageModule storageModule, Provider<TripRepositoryImpl> provider) {
        this.module = storageModule;
        this.provider = provider;
    }
}
