/*
 * Builds the location source on each get by handing the module's provideLocationSource the current
 * config value and lazy wrappers around the two scheduler providers, then rejects a null result.
 * The constructor is private, so instances come only from create, and each instance keeps its
 * providers for repeated calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentFactory2 implements Factory
{
    private final ProviderSelectionModule module;

    private final Provider<ParcelableUriHolder> configProvider;

    private final Provider<BaseScheduler> serviceProvider;

    private final Provider<MainThreadScheduler> helperProvider;

    private ComponentFactory2(ProviderSelectionModule module, Provider<ParcelableUriHolder> configProvider, Provider<BaseScheduler> serviceProvider, Provider<MainThreadScheduler> helperProvider)
    {
        this.module = module;
        this.configProvider = configProvider;
        this.serviceProvider = serviceProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public final Object get() {
        // The config provider is resolved at once, while DoubleCheck.lazy defers each scheduler
        // until the module first asks for it and then returns that same instance from the Lazy. If
        // the module returns null, checkNotNull throws a NullPointerException carrying the decoded
        // message.
        return Preconditions.checkNotNull(module.provideLocationSource(configProvider.get(), DoubleCheck.lazy(serviceProvider), DoubleCheck.lazy(helperProvider)), decodeString('\0', 0, 56).intern());
    }

    public static ComponentFactory2 create(ProviderSelectionModule module, Provider<ParcelableUriHolder> configProvider, Provider<BaseScheduler> serviceProvider, Provider<MainThreadScheduler> helperProvider) {
        return new ComponentFactory2(module, configProvider, serviceProvider, helperProvider);
    }

    private static long xorSeed = -1701027755327991203L;
    private static char[] encodedChars = {};

    // XORs each encoded character with its index times the seed and with the given char
    private static String decodeString(char seed, int offset, int length) {
        final char[] decodedChars = new char[length];
        for (int counter = 0; counter < length; counter++) {
            // The long product of counter and xorSeed is XORed with the character and the seed,
            // and the cast keeps only the low 16 bits.
            decodedChars[counter] = (char) (int) (encodedChars[offset + counter] ^ counter * xorSeed ^ seed);
        }
        return new String(decodedChars);
    }
}
