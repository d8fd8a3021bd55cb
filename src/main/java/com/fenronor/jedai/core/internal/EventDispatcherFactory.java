/*
 * Dagger factory that assembles a LocationTaskRunner from four injected providers. The constructor
 * is private, so instances come only from create. Each get() call asks every provider for a value
 * and passes them to the constructor as registrar, Bluetooth source, merger and handler.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventDispatcherFactory implements Factory<LocationTaskRunner> {
    private final Provider<BluetoothEventSource> secondary;
    private final Provider<SetUnionMerger> setUnionMergerProvider;
    private final Provider<ReceiverRegistrar> primary;
    private final Provider<Handler> handlerProvider;

    private EventDispatcherFactory(Provider<ReceiverRegistrar> primary, Provider<BluetoothEventSource> secondary, Provider<SetUnionMerger> setUnionMergerProvider, Provider<Handler> handlerProvider) {
        super();
        this.primary = primary;
        this.secondary = secondary;
        this.setUnionMergerProvider = setUnionMergerProvider;
        this.handlerProvider = handlerProvider;
    }

    public static EventDispatcherFactory create(Provider<ReceiverRegistrar> primary, Provider<BluetoothEventSource> secondary, Provider<SetUnionMerger> setUnionMergerProvider, Provider<Handler> handlerProvider) {
        return new EventDispatcherFactory(primary, secondary, setUnionMergerProvider, handlerProvider);
    }

    /**
     * No value is cached here, so repeated calls build a new runner; whether its parts are shared
     * or fresh depends on the providers' scopes.
     */
    @Override
    public final LocationTaskRunner get() {
        ReceiverRegistrar registrar = primary.get();
        BluetoothEventSource config = secondary.get();
        SetUnionMerger merger = setUnionMergerProvider.get();
        Handler handler = handlerProvider.get();
        return new LocationTaskRunner(registrar, config, merger, handler);
    }
}
