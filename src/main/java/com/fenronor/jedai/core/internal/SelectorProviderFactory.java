/*
 * Dagger factory that hands TaskFactory creation to ProviderSelectionModule.provideActivitySource
 * and null-checks the result before returning it. It wraps both candidate providers in
 * DoubleCheck.lazy, so only the one the selector picks is built. decodeString turns pairs of
 * packed ints into characters by passing each four-char block through XteaCipher.processBlock with
 * a copy of the shared keyWords table.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectorProviderFactory implements Factory<TaskFactory> {
    private final ProviderSelectionModule module;
    private final Provider<ParcelableUriHolder> selectorProvider;
    private final Provider<HandlerTaskFactory2> primaryProvider;
    private final Provider<HandlerTimerTaskFactory> fallbackProvider;


    @Override
    public final TaskFactory get() {
        counter = (lastCounter + 31) % 128;
        // DoubleCheck.lazy memoizes each provider, so repeated get() calls on the chosen Lazy
        // return one instance. checkNotNull throws NullPointerException carrying the decoded
        // message if the module returns null.
        TaskFactory executor = Preconditions.checkNotNull(this.module.provideActivitySource(selectorProvider.get(), DoubleCheck.lazy(primaryProvider), DoubleCheck.lazy(fallbackProvider)), decodeString(new int[]{}, 56).intern());
        lastCounter = (counter + 71) % 128;
        return executor;
    }

    public static SelectorProviderFactory create(ProviderSelectionModule module, Provider<ParcelableUriHolder> selectorProvider, Provider<HandlerTaskFactory2> primaryProvider, Provider<HandlerTimerTaskFactory> fallbackProvider) {
        SelectorProviderFactory factory = new SelectorProviderFactory(module, selectorProvider, primaryProvider, fallbackProvider);
        lastCounter = (counter + 103) % 128;
        return factory;
    }

    private SelectorProviderFactory(ProviderSelectionModule module, Provider<ParcelableUriHolder> selectorProvider, Provider<HandlerTaskFactory2> primaryProvider, Provider<HandlerTimerTaskFactory> fallbackProvider) {
        this.module = module;
        this.selectorProvider = selectorProvider;
        this.primaryProvider = primaryProvider;
        this.fallbackProvider = fallbackProvider;
    }


    private static int counter = 1;
    private static int lastCounter;
    private static int[] keyWords = {};


    // Decodes an obfuscated string stored as packed block-cipher words.
    private static String decodeString(int[] words, int length) {
        char[] buf0 = new char[4];
        char[] buf = new char[words.length << 1];
        // Works on a copy of keyWords, so any change made during processing stays local to this
        // call.
        int[] keys = keyWords.clone();

        counter = (lastCounter + 51) % 128;
        for (int in = 0; in < words.length; in += 2) {
            counter = (lastCounter + 1) % 128;

            int value = words[in];
            buf0[0] = (char) (value >> 0x10);
            buf0[1] = (char) value;
            value = words[in + 1];
            buf0[2] = (char) (value >> 0x10);
            buf0[3] = (char) value;

            XteaCipher.processBlock(buf0, keys, false);

            int out = in << 1;
            buf[out] = buf0[0];
            buf[out + 1] = buf0[1];
            buf[out + 2] = buf0[2];
            buf[out + 3] = buf0[3];
        }
        return new String(buf, 0, length);
    }

}
