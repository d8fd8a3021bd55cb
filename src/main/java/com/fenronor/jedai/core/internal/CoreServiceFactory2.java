/*
 * Creates a new BaseScheduler on every get from the current values of four providers and caches
 * nothing itself, so any sharing must come from the scope of the graph that uses it. The static
 * create is the only way to get an instance.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreServiceFactory2 implements Factory
{
    private final Provider<TaskFactory> stateProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<KeyValueStore> dataProvider;

    private final Provider<MainThreadRunner> clientProvider;

    private CoreServiceFactory2(Provider<TaskFactory> stateProvider, Provider<Handler> handlerProvider, Provider<KeyValueStore> dataProvider, Provider<MainThreadRunner> clientProvider)
    {
        this.stateProvider = stateProvider;
        this.handlerProvider = handlerProvider;
        this.dataProvider = dataProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // Each call resolves all four providers again, in constructor argument order.
        return new BaseScheduler(stateProvider.get(), handlerProvider.get(), dataProvider.get(), clientProvider.get());
    }

    public static CoreServiceFactory2 create(Provider<TaskFactory> stateProvider, Provider<Handler> handlerProvider, Provider<KeyValueStore> dataProvider, Provider<MainThreadRunner> clientProvider)
    {
        return new CoreServiceFactory2(stateProvider, handlerProvider, dataProvider, clientProvider);
    }
}
