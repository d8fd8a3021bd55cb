package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NonNullProviderFactory implements Factory {
    private static int flipState = 1;
    private static int flipCounter;
    private static char[] PERIOD = {};
    private static char LOW = '\u0005';
    private final ServiceModule provider;

    private NonNullProviderFactory(ServiceModule provider) {
        this.provider = provider;
    }

    public static NonNullProviderFactory create(ServiceModule serviceProvider) {
        NonNullProviderFactory permissionsObserver = new NonNullProviderFactory(serviceProvider);
        int i4 = flipCounter + 25;
        flipState = i4 % 128;
        int i5 = i4 % 2;
        if (i5 == 0) {
            try {
                int i = 90 / 0;
                return permissionsObserver;
            } catch (Throwable th) {
                throw th;
            }
        }
        return permissionsObserver;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        int i2 = flipState + 47;
        flipCounter = i2 % 128;
        int i3 = i2 % 2;
        PreferencesProvider proxy = Preconditions.checkNotNull(this.provider.provideCoreService(), decode(56, "", (byte) 70).intern());
        int i4 = flipCounter + 1;
        flipState = i4 % 128;
        int i5 = i4 % 2;
        return proxy;
    }

    // Decodes an obfuscated string constant pairwise through the PERIOD table.
    private static String decode(int length, String n, byte m) {
        char[] n2 = null;
        if (n != null) {
            n2 = n.toCharArray();
            int i = flipState + 91;
            flipCounter = i % 128;
            int i2 = i % 2;
        }
        char[] n3 = n2;
        char[] note = PERIOD;
        char low = LOW;
        char[] out = new char[length];
        if (length % 2 != 0) {
            length--;
            out[length] = (char) (n3[length] - m);
        }
        if (length > 1) {
            int i5 = flipCounter + 69;
            flipState = i5 % 128;
            int j = i5 % 2;
            int i6 = flipCounter + 23;
            flipState = i6 % 128;
            int k = i6 % 2;
            for (int cursor = 0; cursor < length; cursor += 2) {
                if (n3[cursor] == n3[cursor + 1]) {
                    int i8 = flipState + 25;
                    flipCounter = i8 % 128;
                    int v = i8 % 2;
                    out[cursor] = (char) (n3[cursor] - m);
                    out[cursor + 1] = (char) (n3[cursor + 1] - m);
                } else {
                    int a = CharCipher.divide(n3[cursor], low);
                    int b = CharCipher.remainder(n3[cursor], low);
                    int c = CharCipher.divide(n3[cursor + 1], low);
                    int d = CharCipher.remainder(n3[cursor + 1], low);
                    if (b == d) {
                        int i9 = flipState + 71;
                        flipCounter = i9 % 128;
                        int i10 = i9 % 2;
                        int prevA = CharCipher.previousIndex(a, low);
                        int prevC = CharCipher.previousIndex(c, low);
                        int ind1 = CharCipher.linearIndex(prevA, b, low);
                        int ind2 = CharCipher.linearIndex(prevC, d, low);
                        out[cursor] = note[ind1];
                        out[cursor + 1] = note[ind2];
                    } else if (a == c) {
                        int i11 = flipCounter + 13;
                        flipState = i11 % 128;
                        int i12 = i11 % 2;
                        b = CharCipher.previousIndex(b, low);
                        int x = CharCipher.previousIndex(d, low);
                        int ind3 = CharCipher.linearIndex(a, b, low);
                        int ind4 = CharCipher.linearIndex(c, x, low);
                        out[cursor] = note[ind3];
                        out[cursor + 1] = note[ind4];
                    } else {
                        int ind5 = CharCipher.linearIndex(a, d, low);
                        int ind6 = CharCipher.linearIndex(c, b, low);
                        out[cursor] = note[ind5];
                        out[cursor + 1] = note[ind6];
                    }
                }
            }
        }
        return new String(out);
    }
}
