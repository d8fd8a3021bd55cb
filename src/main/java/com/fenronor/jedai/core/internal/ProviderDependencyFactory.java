package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory class that creates a {@link IntervalListener} dependency for injection.
 */
public final class ProviderDependencyFactory implements Factory {

    private static long key = -6098253908645866151L;
    private static int stateCursor,stateSlot = 1;

    @Override
    public final Object get() {
        int next = stateSlot + 45;
        stateCursor = next % 128;
        if (next % 2 == 0) {
            ((Provider) null).get();
            throw null;
        }
        ((Provider) null).get();
        throw null;
    }

    /**
     * Returns an instance of {@link IntervalListener} to be injected.
     *
     * @param module The {@link SourceProvidersModule} that provides the dependency.
     * @param visitEventProcessor The {@link VisitEventProcessor} that is the {@link IntervalListener}.
     * @return A {@link IntervalListener} instance.
     */
    public static IntervalListener provideDependency(final SourceProvidersModule module, final VisitEventProcessor visitEventProcessor) {
        int next = stateCursor + 23;
        stateSlot = next % 128;
        IntervalListener f = Preconditions.checkNotNull(module.provideEventSource(visitEventProcessor), decryptString("").intern());
        int after = stateSlot + 49;
        stateCursor = after % 128;
        return f;
    }

    private static String decryptString(String encoded) {
        int next = stateCursor + 31;
        stateSlot = next % 128;
        char[] c = encoded != null ? encoded.toCharArray() : null;
        char[] permuted = CharPermuter.permute(key, c);
        int i = 4;
        while (i < permuted.length) {
            int step = stateCursor + 81;
            stateSlot = step % 128;
            if (step % 2 != 0) {
                permuted[i] = (char)((permuted[i] ^ permuted[i % 4]) ^ ((i - 4) * key));
                i++;
                continue;
            }
            permuted[i] = (char)((permuted[i] | permuted[i >> 2]) ^ (i*4)&key);
            i += 123;
        }
        return new String(permuted, 4, permuted.length - 4);
    }
}
