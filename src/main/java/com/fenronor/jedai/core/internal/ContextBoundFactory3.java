package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextBoundFactory3 implements Factory<PreferenceStore2> {
    private static int keyInt = 0;
    private static int stateCounter = 0;
    private static char keyChar = '\ub78b';
    private static int stateIndex = 1;
    private static long keyLong = 0;
    private final Provider<Context> contextProvider;
    private final CoreModule6 module;
    private final Provider<SharedPreferencesProvider> preferencesProvider;

    private ContextBoundFactory3(CoreModule6 preferenceStoreModule,
                                 Provider<Context> provider, Provider<SharedPreferencesProvider> provider2) {
        this.module = preferenceStoreModule;
        this.contextProvider = provider;
        this.preferencesProvider = provider2;
    }

    public static ContextBoundFactory3 create(CoreModule6 preferenceStoreModule,
                                              Provider<Context> provider, Provider<SharedPreferencesProvider> provider2) {
        ContextBoundFactory3 preferenceStoreFactory2 = new ContextBoundFactory3(preferenceStoreModule, provider, provider2);
        int i = stateCounter + 13;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
        return preferenceStoreFactory2;
    }

    @Override
    public final PreferenceStore2 get() {
        int i = stateIndex + 35;
        stateCounter = i % 128;
        int i2 = i % 2;
        PreferenceStore2 preferenceStore2 = Preconditions.checkNotNull(this.module.provideDiskStore(this.contextProvider.get(), this.preferencesProvider.get()), decode(0, "", '\u3b80', "", "\u0000\u0000\u0000\u0000").intern());
        int i3 = stateCounter + 37;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        return preferenceStore2;
    }

    // Decodes an obfuscated string constant with a rolling four-char key.
    private static String decode(int i, String str, char c, String str2, String str3) {
        char[] cArr2 = str3 != null ? str3.toCharArray() : null;
        char[] cArr = str2 != null ? str2.toCharArray() : null;
        char[] input = null;
        if (str != null) {
            int i2 = stateCounter + 87;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            input = str.toCharArray();
            int i4 = stateCounter + 59;
            stateIndex = i4 % 128;
            int i5 = i4 % 2;
        }
        char[] cArr3 = cArr.clone();
        char[] cArr4 = cArr2.clone();
        cArr3[0] = (char) (cArr3[0] ^ c);
        cArr4[2] = (char) (cArr4[2] + i);
        char[] cArr5 = new char[input.length];
        int i6 = 0;
        while (i6 < cArr5.length) {
            CipherHelper.mixBlock(cArr3, cArr4, i6);
            cArr5[i6] = (char) (((char) (cArr3[(i6 + 3) % 4] ^ input[i6])) ^ (keyLong ^ keyInt) ^ keyChar);
            i6++;
            int i7 = stateCounter + 49;
            stateIndex = i7 % 128;
            int i8 = i7 % 2;
        }
        return new String(cArr5);
    }
}
