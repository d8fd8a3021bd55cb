/*
 * Dagger factory that builds a fresh SensorDispatcher from the Settings provider's current value
 * on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerFactory6 implements Factory<SensorDispatcher> {
    private final Provider<Settings> provider;

    private HandlerFactory6(Provider<Settings> provider) {
        this.provider = provider;
    }

    public static HandlerFactory6 create(Provider<Settings> provider) {
        return new HandlerFactory6(provider);
    }

    @Override
    public final SensorDispatcher get() {
        return new SensorDispatcher(provider.get());
    }
}
