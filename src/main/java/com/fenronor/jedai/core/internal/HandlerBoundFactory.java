/*
 * Dagger factory that assembles a SensorListenerManager from SensorReader, SensorDispatcher,
 * IntervalMerger and Handler providers. The constructor is private, so instances come only from
 * create. Every get() call pulls one value from each provider and passes them in that order.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerBoundFactory implements Factory<SensorListenerManager> {
    private final Provider<IntervalMerger> intervalMergerProvider;

    private final Provider<SensorReader> provider;

    private final Provider<Handler> handlerProvider;

    private final Provider<SensorDispatcher> provider2;

    private HandlerBoundFactory(Provider<SensorReader> provider, Provider<SensorDispatcher> provider2, Provider<IntervalMerger> intervalMergerProvider, Provider<Handler> handlerProvider) {
        super();
        this.provider = provider;
        this.provider2 = provider2;
        this.intervalMergerProvider = intervalMergerProvider;
        this.handlerProvider = handlerProvider;
    }

    public static HandlerBoundFactory create(Provider<SensorReader> provider, Provider<SensorDispatcher> provider2, Provider<IntervalMerger> intervalMergerProvider, Provider<Handler> handlerProvider) {
        return new HandlerBoundFactory(provider, provider2, intervalMergerProvider, handlerProvider);
    }

    /**
     * Nothing is cached, so repeated calls build a new manager each time; whether its parts are
     * shared or fresh depends on how the providers are scoped.
     */
    @Override
    public final SensorListenerManager get() {
        SensorReader reader = this.provider.get();
        SensorDispatcher dispatcher = this.provider2.get();
        IntervalMerger merger = this.intervalMergerProvider.get();
        Handler handler = this.handlerProvider.get();
        return new SensorListenerManager(reader, dispatcher, merger, handler);
    }
}
