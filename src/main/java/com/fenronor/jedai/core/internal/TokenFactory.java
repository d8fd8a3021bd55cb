package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TokenFactory implements Factory<CrashHandler> {
    private final CrashHandlerModule engine;
    private final Provider<CrashReporter> engineProvider;

    private TokenFactory(CrashHandlerModule engine, Provider<CrashReporter> provider) {
        this.engine = engine;
        this.engineProvider = provider;
    }

    public static TokenFactory create(CrashHandlerModule engine, Provider<CrashReporter> provider) {
        TokenFactory factory = new TokenFactory(engine, provider);
        int i = counter + 25;
        toggleSeed = i % 128;
        if ((i % 2 == 0 ? '\'' : 'K') == 'K') {
            return factory;
        }
        throw null;
    }

    private static char pairSeparator = '\u0005';
    private static char[] table = {};
    private static int counter;
    private static int toggleSeed = 1;

    @Override
    public final CrashHandler get() {
        int i = counter + 35;
        toggleSeed = i % 128;
        int i1 = i % 2;
        CrashHandler handler = engine.provideCrashHandler(engineProvider.get());
        Preconditions.checkNotNull(handler, decodePairs(56, "", (byte) 126).intern());
        int i2 = counter + 27;
        toggleSeed = i2 % 128;
        int i3 = i2 % 2;
        return handler;
    }

    // Decodes an obfuscated string two characters at a time using a grid lookup
    private static String decodePairs(int i, String str, byte b) {
        char[] chars = str != null ? str.toCharArray() : null;
        char[] table = TokenFactory.table;
        char last = pairSeparator;
        char[] arr = new char[i];
        if (i % 2 != 0) {
            i--;
            arr[i] = (char) (chars[i] - b);
        }
        if (i > 1) {
            int index = toggleSeed + 95;
            counter = index % 128;
            for (int pos = 0; pos < i; pos += 2) {
                int index2 = toggleSeed + 47;
                counter = index2 % 128;
                char c1;
                char c2;
                if (index2 % 2 != 0) {
                    c1 = chars[pos];
                    c2 = chars[pos + 0];
                    if (c1 == c2) {
                        arr[pos] = (char) (c1 - b);
                        arr[pos + 1] = (char) (c2 - b);
                        continue;
                    }
                } else {
                    c1 = chars[pos];
                    c2 = chars[pos + 1];
                    if (c1 == c2) {
                        arr[pos] = (char) (c1 - b);
                        arr[pos + 1] = (char) (c2 - b);
                        continue;
                    }
                }
                int top1 = IntMath.divide(c1, last);
                int bot1 = IntMath.remainder(c1, last);
                int top2 = IntMath.divide(c2, last);
                int bot2 = IntMath.remainder(c2, last);
                if (bot1 != bot2) {
                    if (top1 == top2) {
                        int index4 = counter + 97;
                        toggleSeed = index4 % 128;
                        int pbot1 = IntMath.previousIndex(bot1, last);
                        int pbot2 = IntMath.previousIndex(bot2, last);
                        int first = IntMath.linearIndex(top1, pbot1, last);
                        int second = IntMath.linearIndex(top2, pbot2, last);
                        arr[pos] = table[first];
                        arr[pos + 1] = table[second];
                    } else {
                        int first = IntMath.linearIndex(top1, bot2, last);
                        int second = IntMath.linearIndex(top2, bot1, last);
                        arr[pos] = table[first];
                        arr[pos + 1] = table[second];
                    }
                } else {
                    int ptop1 = IntMath.previousIndex(top1, last);
                    int ptop2 = IntMath.previousIndex(top2, last);
                    int first = IntMath.linearIndex(ptop1, bot1, last);
                    int second = IntMath.linearIndex(ptop2, bot2, last);
                    arr[pos] = table[first];
                    arr[pos + 1] = table[second];
                }
            }
        }
        return new String(arr);
    }
}
