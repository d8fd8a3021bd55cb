package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedDependencyFactory implements Factory<Settings> {
    private static char keyChar = '\ucdb9';
    private static int keyInt = 0;
    private static int stateCounter = 0;
    private static int stateIndex = 1;
    private static long keyLong = 0;
    private final Provider<SensorEventLogger> loggerProvider;
    private final ThreadModule module;

    private ProvidedDependencyFactory(ThreadModule recorderThreadPrioritySetterModule,
                                      Provider<SensorEventLogger> provider) {
        this.module = recorderThreadPrioritySetterModule;
        this.loggerProvider = provider;
    }

    public static ProvidedDependencyFactory create(ThreadModule recorderThreadPrioritySetterModule,
                                                   Provider<SensorEventLogger> provider) {
        ProvidedDependencyFactory recorderThreadPrioritySetterFactory =
                new ProvidedDependencyFactory(recorderThreadPrioritySetterModule, provider);
        int i = stateCounter + 47;
        stateIndex = i % 128;
        int i2 = i % 2;
        return recorderThreadPrioritySetterFactory;
    }

    @Override
    public final Settings get() {
        Settings settings;
        int keyOffset;
        int i = stateCounter + 57;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            settings = this.module.provideSettings(this.loggerProvider.get());
            keyOffset = 0;
        } else {
            settings = this.module.provideSettings(this.loggerProvider.get());
            keyOffset = 1;
        }
        Settings settings2 = Preconditions.checkNotNull(settings, decode(keyOffset, "", '\u7c27', "", "\u0000\u0000\u0000\u0000").intern());
        int i2 = stateIndex + 73;
        stateCounter = i2 % 128;
        int i3 = i2 % 2;
        return settings2;
    }

    // Decodes an obfuscated string constant with a rolling four-char key.
    private static String decode(int i, String str, char c, String str2, String str3) {
        char[] cArr2 = null;
        if (str3 != null) {
            int i3 = stateCounter + 39;
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
            cArr2 = str3.toCharArray();
        }
        char[] cArr = str2 != null ? str2.toCharArray() : null;
        char[] cArr3 = str != null ? str.toCharArray() : null;
        char[] cArr4 = cArr.clone();
        char[] cArr5 = cArr2.clone();
        cArr4[0] = (char) (cArr4[0] ^ c);
        cArr5[2] = (char) (cArr5[2] + i);
        char[] cArr6 = new char[cArr3.length];
        int i5 = stateIndex + 103;
        stateCounter = i5 % 128;
        int i6 = i5 % 2;
        int i7 = 0;
        while (i7 < cArr6.length) {
            CipherHelper.mixBlock(cArr4, cArr5, i7);
            cArr6[i7] = (char) (((char) (cArr4[(i7 + 3) % 4] ^ cArr3[i7])) ^ (keyLong ^ keyInt) ^ keyChar);
            i7++;
        }
        return new String(cArr6);
    }
}
