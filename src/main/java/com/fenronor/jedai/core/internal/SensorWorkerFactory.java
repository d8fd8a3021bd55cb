/*
 * Dagger factory that produces a ReceiverRegistrar from four providers: context, device info,
 * Bluetooth event source and receiver state. Construction goes through create, and each get call
 * resolves all four providers afresh.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorWorkerFactory implements Factory<ReceiverRegistrar> {

    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<BluetoothEventSource> bluetoothEventSourceProvider;

    /**
     * Provides ReceiverState instances, passed as the registrar's fourth argument.
     */
    private final Provider<ReceiverState> broadcastDispatcherProvider;

    private SensorWorkerFactory(Provider<Context> contextProvider,
                                Provider<DeviceInfo> deviceInfoProvider,
                                Provider<BluetoothEventSource> bluetoothEventSourceProvider,
                                Provider<ReceiverState> broadcastDispatcherProvider) {
        this.contextProvider = contextProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.bluetoothEventSourceProvider = bluetoothEventSourceProvider;
        this.broadcastDispatcherProvider = broadcastDispatcherProvider;
    }

    public static SensorWorkerFactory create(Provider<Context> contextProvider,
                                             Provider<DeviceInfo> deviceInfoProvider,
                                             Provider<BluetoothEventSource> bluetoothEventSourceProvider,
                                             Provider<ReceiverState> broadcastDispatcherProvider
    ) {
        return new SensorWorkerFactory(contextProvider,
                deviceInfoProvider,
                bluetoothEventSourceProvider,
                broadcastDispatcherProvider);
    }

    @Override
    public final ReceiverRegistrar get() {
        // Builds a new registrar with the resolved values in constructor order; swapping arguments
        // of the same type would still compile, so the order must be kept in step with the
        // ReceiverRegistrar constructor.
        return new ReceiverRegistrar(contextProvider.get(),
                deviceInfoProvider.get(),
                bluetoothEventSourceProvider.get(),
                broadcastDispatcherProvider.get()
        );
    }

}
