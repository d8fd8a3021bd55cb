/*
 * Dagger factory, reached through a holder singleton, whose get() returns a new
 * SharedPreferencesProvider on each call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ProviderFactory2 implements Factory {
    @Override
    public final Object get() {
        return new SharedPreferencesProvider();
    }

    public static ProviderFactory2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static final class SingletonHolder {
        private static final ProviderFactory2 INSTANCE = new ProviderFactory2();
    }
}
