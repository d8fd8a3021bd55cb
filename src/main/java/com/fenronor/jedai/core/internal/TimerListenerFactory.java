/*
 * Dagger factory that builds a new ServiceManager from the Settings its provider supplies, on
 * every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimerListenerFactory implements Factory<ServiceManager> {
    private final Provider<Settings> settingsProvider;

    private TimerListenerFactory(Provider<Settings> settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static TimerListenerFactory create(Provider<Settings> settingsProvider) {
        return new TimerListenerFactory(settingsProvider);
    }

    @Override
    public final ServiceManager get() {
        // Settings is requested from the provider only here, not when the factory is created.
        return new ServiceManager(settingsProvider.get());
    }
}
