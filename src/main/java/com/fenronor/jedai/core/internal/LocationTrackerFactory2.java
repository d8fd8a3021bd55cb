package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory2 implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<LocationManager> locationManagerProvider;

    private final Provider<BackgroundService> configProvider;

    private final Provider<AlarmScheduler> storageProvider;

    private final Provider<DeviceInfo> clockProvider;

    private LocationTrackerFactory2(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<BackgroundService> configProvider, Provider<AlarmScheduler> storageProvider, Provider<DeviceInfo> clockProvider) {
        this.contextProvider = contextProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
    }

    public static LocationTrackerFactory2 create(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<BackgroundService> configProvider, Provider<AlarmScheduler> storageProvider, Provider<DeviceInfo> clockProvider) {
        return new LocationTrackerFactory2(contextProvider, locationManagerProvider, configProvider, storageProvider, clockProvider);
    }

    @Override
    public final Object get() {
        return new GpsProvider(
                this.contextProvider.get(),
                this.locationManagerProvider.get(),
                this.configProvider.get(),
                this.storageProvider.get(),
                this.clockProvider.get());
    }
}
