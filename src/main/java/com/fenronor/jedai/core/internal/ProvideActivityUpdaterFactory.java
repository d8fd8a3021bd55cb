/*
 * Builds the module's cache manager from three providers and hands it to the injector. The first
 * provider is resolved at once. The other two are wrapped with DoubleCheck.lazy, so they are
 * resolved only when the created object asks for them. If the module returns null,
 * Preconditions.checkNotNull throws with a message built by decodeString, which uses the same
 * block scheme as ActivityRecorder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideActivityUpdaterFactory implements Factory {
    private static int[] decodeKey = {};
    private final Provider<ParcelableUriHolder> provider1;
    private final Provider<EventInjector> provider2;
    private final Provider<DefaultSensorLocationRegistry> provider3;
    private final ServicesModule module;

    private ProvideActivityUpdaterFactory(ServicesModule servicesModule, Provider<ParcelableUriHolder> provider, Provider<EventInjector> provider2, Provider<DefaultSensorLocationRegistry> provider3) {
        this.module = servicesModule;
        this.provider1 = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    public static ProvideActivityUpdaterFactory create(ServicesModule servicesModule, Provider<ParcelableUriHolder> provider, Provider<EventInjector> provider2, Provider<DefaultSensorLocationRegistry> provider3) {
        return new ProvideActivityUpdaterFactory(servicesModule, provider, provider2, provider3);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // DoubleCheck.lazy memoises each provider, so repeated get calls on the Lazy return the
        // same instance. A new cache manager is built on every get call of this factory.
        return Preconditions.checkNotNull(this.module.provideCacheManager(this.provider1.get(), DoubleCheck.lazy(this.provider2), DoubleCheck.lazy(this.provider3)), decodeString(new int[]{}, 56).intern());
    }

    // Decodes an encrypted string constant, two ints (four chars) per block.
    private static String decodeString(int[] input, int length) {
        char[] cIn = new char[4];
        char[] cOut = new char[input.length << 1];
        int[] key = decodeKey.clone();
        // The loop stops only when i equals input.length exactly, so input must hold an even
        // number of ints, two per four-char block.
        for (int i = 0; !((i ^ input.length) == 0); i += 2) {
            cIn[0] = (char) (input[i] >> 16);
            cIn[1] = (char) input[i];
            cIn[2] = (char) (input[i + 1] >> 16);
            cIn[3] = (char) input[i + 1];
            XteaCipher.processBlock(cIn, key, false);
            cOut[i << 1] = cIn[0];
            cOut[(i << 1) + 1] = cIn[1];
            cOut[(i << 1) + 2] = cIn[2];
            cOut[(i << 1) + 3] = cIn[3];
        }
        return new String(cOut, 0, length);
    }
}
