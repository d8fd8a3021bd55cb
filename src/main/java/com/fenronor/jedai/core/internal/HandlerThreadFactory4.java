/*
 * Dagger factory that gets the recorder HandlerThread from ThreadModule.recorderThread on each get
 * call and rejects a null result through Preconditions.checkNotNull. The factory holds only the
 * module: create wraps it and get delegates to it. decode produces the null-check message by
 * passing chars in pairs through CharSwapper with the four static char keys.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory4 implements Factory<HandlerThread> {
    private static char keyA = '\uec9c';
    private static char keyB = '\uada5';
    private static char keyC = '\u1487';
    private static char keyD = '\ufb94';
    private static int stateIndex = 1;
    private static int stateCounter = 0;
    private final ThreadModule module;

    private HandlerThreadFactory4(ThreadModule recorderThreadFactoryModule) {
        this.module = recorderThreadFactoryModule;
    }

    public static HandlerThreadFactory4 create(ThreadModule recorderThreadFactoryModule) {
        HandlerThreadFactory4 recorderThreadFactory = new HandlerThreadFactory4(recorderThreadFactoryModule);
        int i = stateIndex + 55;
        stateCounter = i % 128;
        int i2 = i % 2;
        return recorderThreadFactory;
    }

    @Override
    public final HandlerThread get() {
        int i = stateCounter + 41;
        stateIndex = i % 128;
        int i2 = i % 2;
        HandlerThread handlerThread = Preconditions.checkNotNull(this.module.recorderThread(), decode("").intern());
        int i3 = stateCounter + 71;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
        return handlerThread;
    }

    // Decodes an obfuscated string constant two chars at a time.
    private static String decode(String str) {
        int i = stateCounter + 119;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        char[] input = str != null ? str.toCharArray() : null;
        char[] cArr = new char[input.length];
        char[] cArr2 = new char[2];
        int i2 = stateCounter + 1;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        // Each step reads input[i4] and input[i4 + 1], so the input length must be even or the
        // second read runs past the end of the array.
        for (int i4 = 0; i4 < input.length; i4 += 2) {
            int i6 = stateCounter + 75;
            stateIndex = i6 % 128;
            int i7 = i6 % 2;
            cArr2[0] = input[i4];
            cArr2[1] = input[i4 + 1];
            CharSwapper.decrypt(cArr2, keyC, keyB, keyD, keyA);
            cArr[i4] = cArr2[0];
            cArr[i4 + 1] = cArr2[1];
        }
        // After decryption the first char holds the text length, and the string is built from the
        // chars after it. A first char larger than the number of remaining chars makes the String
        // constructor throw.
        return new String(cArr, 1, cArr[0]);
    }
}
