/*
 * Dagger factory that wraps whatever StatsHolder its provider yields in a new HandlerRegistry each
 * time get is called.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DelegatingFactory implements Factory {
    private final Provider<StatsHolder> provider;

    private DelegatingFactory(Provider<StatsHolder> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Nothing is cached: every call asks the provider again and returns a distinct registry.
        return new HandlerRegistry(this.provider.get());
    }

    public static DelegatingFactory create(Provider<StatsHolder> locationTrackerProvider) {
        return new DelegatingFactory(locationTrackerProvider);
    }
}
