/*
 * Dagger factory that builds a new LocationListenerSource on each get() call, from one instance
 * taken from each of its four providers: LocationTracker2, CacheStore, MinBoundsCalculator and
 * Handler. The providers are kept unchanged from create() until get() is called.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory implements Factory {
    private final Provider<LocationTracker2> firstProvider;
    private final Provider<CacheStore> secondProvider;
    private final Provider<MinBoundsCalculator> thirdProvider;
    private final Provider<Handler> handlerProvider;

    private ProviderFactory(
            Provider<LocationTracker2> provider,
            Provider<CacheStore> provider2,
            Provider<MinBoundsCalculator> provider3,
            Provider<Handler> handler) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.handlerProvider = handler;
    }

    public static ProviderFactory create(
            Provider<LocationTracker2> first,
            Provider<CacheStore> second,
            Provider<MinBoundsCalculator> third,
            Provider<Handler> handler) {
        return new ProviderFactory(first, second, third, handler);
    }

    @Override
    public final Object get() {
        // Each provider's get() is called again for every request, so whether the four arguments
        // are shared or fresh depends on how those providers are scoped.
        return new LocationListenerSource(
                this.firstProvider.get(),
                this.secondProvider.get(),
                this.thirdProvider.get(),
                this.handlerProvider.get()
        );
    }
}
