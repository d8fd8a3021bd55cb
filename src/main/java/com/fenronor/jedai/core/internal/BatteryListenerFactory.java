/*
 * Supplies Dagger with a new CacheStore on every get(), each built from whatever Settings the held
 * provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatteryListenerFactory implements Factory<CacheStore> {
    private final Provider<Settings> settingsProvider;

    private BatteryListenerFactory(Provider<Settings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    /**
     * create is the only way to obtain the factory, because the constructor is private.
     */
    public static BatteryListenerFactory create(Provider<Settings> settingsProvider) {
        return new BatteryListenerFactory(settingsProvider);
    }

    @Override
    public final CacheStore get() {
        return new CacheStore(settingsProvider.get());
    }
}
