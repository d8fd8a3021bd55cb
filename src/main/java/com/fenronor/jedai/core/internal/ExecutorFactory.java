/*
 * Dagger factory that returns the Executor built by an ExecutorModule and throws if the module
 * returns null. get asks the module on every call, so any caching is up to the module. The
 * null-check message comes from decodeMessage.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Factory<Executor> {

    private static long stringKey = -232804949494260520L;

    private final ExecutorModule provider;

    private ExecutorFactory(ExecutorModule provider) {
        this.provider = provider;
    }

    @Override
    public Executor get() {
        return Preconditions.checkNotNull(
                provider.provideExecutor(), decodeMessage("").intern());
    }

    public static ExecutorFactory create(ExecutorModule provider) {
        return new ExecutorFactory(provider);
    }

    // Decodes an encoded message; the first four chars of the permuted data act as the key.
    private static String decodeMessage(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] permute = CharPermuter.permute(stringKey, chars);
        for (int i = 4; i < permute.length; i++) {
            permute[i] = (char) (permute[i] ^ permute[i % 4] ^ (i - 4) * stringKey);
        }
        return new String(permute, 4, permute.length - 4);
    }
}
