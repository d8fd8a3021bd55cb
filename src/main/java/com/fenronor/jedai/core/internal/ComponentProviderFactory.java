/*
 * Builds the EventSink that CoreModule8 makes from a UsageRecorder, and rejects a null result
 * through Dagger's Preconditions.checkNotNull, whose message comes from decode. The static
 * counters tick and tock are shared by the methods and stepped modulo 128 as they run.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentProviderFactory implements Factory {
    private static int tick = 1;
    private static int tock;
    private static long key = 3843707122954383652L;

    public static EventSink provideComponent(final CoreModule8 instance, final UsageRecorder usageRecorder) {
        int next = tock + 65;
        tick = next % 128;
        EventSink watchdog = Preconditions.checkNotNull(instance.provideSink(usageRecorder),
                decode("").intern());
        if (next % 2 == 0) {
            int trap = 47 / 0;
        }
        return watchdog;
    }

    @SuppressWarnings("all")
    @Override
    public final Object get() {
        int next = tick + 119;
        tock = next % 128;
        ((Provider<?>) null).get();
        throw new NullPointerException();
    }

    private static String decode(final String name) {
        char[] chars = null;
        if (name != null) {
            int next = tick + 43;
            tock = next % 128;
            if (next % 2 == 0) {
                throw new NullPointerException();
            }
            chars = name.toCharArray();
        }
        // Mixes the input with key. It then XORs each char from index 4 on with one of the first
        // four chars (chosen by j % 4) and with (j - 4) * key, keeping the low 16 bits. The first
        // four chars serve only as that mask and are left out of the returned string.
        final char[] mixed = CharMixer.mix(key, chars);
        int next = tock + 47;
        tick = next % 128;
        for (int j = 4; j < mixed.length; j++) {
            mixed[j] = (char) (mixed[j] ^ mixed[j % 4] ^ ((j - 4) * key));
        }
        return new String(mixed, 4, mixed.length - 4);
    }
}
