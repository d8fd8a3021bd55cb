/*
 * Supplies an Android Handler through Dagger: get asks the provider for a HandlerThread, passes it
 * to the module's provideLocationHandler, and checks the result with Preconditions.checkNotNull.
 * The failure message comes from decode, which decrypts the text in two-character blocks with
 * TeaDecryptor and four static key chars. The static counters are shared by every instance and
 * changed by create, get and decode, so each call depends on the calls made before it.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory implements Factory {
    /**
     * Both counters are static and start at 1 and 0, so all factories and all decode calls read
     * and write the same pair.
     */
    private static int instanceCounter = 1;
    private static int decodeIndex;
    /**
     * These four chars are the key for TeaDecryptor; decode passes them in the order keyA, keyC,
     * keyB, keyD, not in declaration order.
     */
    private static char keyA = '\ue54b';
    private static char keyB = '\uc222';
    private static char keyC = '\u79e5';
    private static char keyD = '\ufc12';
    private final ActivityRecognitionModule module;
    private final Provider<HandlerThread> threadProvider;

    /**
     * Instances are only made through create.
     */
    private HandlerFactory(ActivityRecognitionModule activityRecognitionModule,
                           Provider<HandlerThread> provider) {
        this.module = activityRecognitionModule;
        this.threadProvider = provider;
    }

    public static HandlerFactory create(ActivityRecognitionModule activityRecognitionModule,
                                        Provider<HandlerThread> provider) {
        HandlerFactory handlerFactory = new HandlerFactory(activityRecognitionModule, provider);
        instanceCounter = ((decodeIndex + 57) % 128);
        if (instanceCounter % 2 != 0) {
            return handlerFactory;
        }
        throw null;
    }

    @Override
    public final Object get() {
        decodeIndex = ((instanceCounter + 117) % 128);
        // The message argument is evaluated before checkNotNull runs, so decode executes on each
        // get, even when the handler is non-null.
        Handler handler = Preconditions.checkNotNull(
                this.module.provideLocationHandler(this.threadProvider.get()),
                decode("").intern());
        int next = instanceCounter + 61;
        decodeIndex = next % 128;
        if (next % 2 == 0) {
            return handler;
        }
        // Fails with an ArithmeticException on an odd counter.
        int failure = 67 / 0;
        return handler;
    }

    // Decrypts two-character blocks; the first decoded char holds the text length.
    private static String decode(String encoded) {
        char[] input = null;
        if (encoded != null) {
            int step = instanceCounter + 95;
            decodeIndex = step % 128;
            if (step % 2 != 0) {
                encoded.toCharArray();
                throw null;
            }
            input = encoded.toCharArray();
            instanceCounter = (decodeIndex + 101) % 128;
        }
        // The output has the same length as the input. Because the loop reads index and index + 1,
        // the encoded text must have an even length or the second read goes past the end.
        char[] output = new char[input.length];
        char[] block = new char[2];
        for (int index = 0; index < input.length; index += 2) {
            decodeIndex = (instanceCounter + 87) % 128;
            block[0] = input[index];
            block[1] = input[index + 1];
            // The block is decrypted in place and reused on every pass, so its two chars are
            // copied out before the next pair overwrites them.
            TeaDecryptor.decrypt(block, keyA, keyC, keyB, keyD);
            output[index] = block[0];
            output[index + 1] = block[1];
        }
        // The string starts after the length char, so a decoded length of 5 takes output[1] to
        // output[5] and drops any padding after them.
        return new String(output, 1, output[0]);
    }
}
