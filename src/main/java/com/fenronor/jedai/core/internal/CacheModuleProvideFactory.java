/*
 * Supplies a ConfigManager through a dagger Factory. A call to get() takes a ConfigManager2 from
 * the injected provider and passes it to the module's provideStore. If the result is null,
 * Preconditions.checkNotNull rejects it with a message that decodeString builds. Instances come
 * only from create, which binds the module and the provider.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModuleProvideFactory implements Factory {
    /**
     * decodeString passes these four keys to CharSwapper.decrypt in the order first, second,
     * third, fourth, not in the order they are declared here.
     */
    private static char thirdDecodeKey = '\uf960';
    private static char firstDecodeKey = '\u16c5';
    private static char secondDecodeKey = '\u7cdb';
    private static char fourthDecodeKey = '\uacd3';

    private final CoreModule module;

    private final Provider<ConfigManager2> cacheProvider;

    private CacheModuleProvideFactory(final CoreModule module, final Provider<ConfigManager2> provider) {
        this.module = module;
        cacheProvider = provider;
    }

    public static CacheModuleProvideFactory create(final CoreModule module, final Provider<ConfigManager2> provider) {
        final CacheModuleProvideFactory factory = new CacheModuleProvideFactory(module, provider);
        return factory;
    }

    @Override public final Object get() {
        // The provider is asked again on every get(), so its scope decides whether each call sees
        // the same ConfigManager2.
        final ConfigManager store = Preconditions.checkNotNull(module.provideStore(cacheProvider.get()),
                decodeString("").intern());
        return store;
    }

    // Decodes the string pairwise; the first decoded character holds the length of the result.
    private static String decodeString(String s) {
        char[] cArr = s != null ? s.toCharArray() : null;
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        // The loop reads cArr[i2 + 1], so the input must have an even length.
        for (int i2 = 0; i2 < cArr.length; i2 += 2) {
            cArr3[0] = cArr[i2];
            cArr3[1] = cArr[i2 + 1];
            CharSwapper.decrypt(cArr3, firstDecodeKey, secondDecodeKey, thirdDecodeKey, fourthDecodeKey);
            cArr2[i2] = cArr3[0];
            cArr2[i2 + 1] = cArr3[1];
        }
        int length = cArr2[0];
        return new String(cArr2, 1, length);
    }

}
