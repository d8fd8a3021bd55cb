/*
 * Dagger factory that builds the ScheduledTasks binding. It passes a StatsCollector from its
 * provider to CoreModule5.provideEngine and fails with a message built by a private routine if the
 * result is null. The routine shifts each char, rotates the array left and can reverse it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatsServiceFactory implements Factory<ScheduledTasks> {
    private final CoreModule5 module;
    private final Provider<StatsCollector> providerOfCore;
    private StatsServiceFactory(CoreModule5 module, Provider<StatsCollector> providerOfCore) {
        this.module = module;
        this.providerOfCore = providerOfCore;
    }
    public static StatsServiceFactory create(CoreModule5 module, Provider<StatsCollector> daiCoreProvider) {
        return new StatsServiceFactory(module, daiCoreProvider);
    }
    @Override
    public final ScheduledTasks get() {
        return Preconditions.checkNotNull(module.provideEngine(providerOfCore.get()), decodeString(3, "", 56, 293, false).intern());
    }
    private static String decodeString(int seed, String text, int length, int offset, boolean shouldReverse) {
        char[] chars = text != null ? text.toCharArray() : null;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
            // The net shift is offset − 199, so offset 293 adds 94 to each char.
            result[index] = (char) ((char) (chars[index] + offset) - 199);
        }
        if (seed > 0) {
            char[] temp = new char[length];
            System.arraycopy(result, 0, temp, 0, length);
            // With length 56 and seed 3, n is 53: chars 0–2 move to 53–55 and chars 3–55 move to
            // 0–52, a left rotation by 3.
            int n = length - seed;
            System.arraycopy(temp, 0, result, n, seed);
            System.arraycopy(temp, seed, result, 0, n);
        }
        // The reversal, when asked for, runs after the rotation.
        if (shouldReverse) {
            char[] temp = new char[length];
            for (int index = 0; index < length; index++) {
                temp[index] = result[(length - index) - 1];
            }
            result = temp;
        }
        return new String(result);
    }
}
