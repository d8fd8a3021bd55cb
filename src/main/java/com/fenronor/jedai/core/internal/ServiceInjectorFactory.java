/*
 * Dagger factory that builds a new ActivityTracker on every get and fills its dependencies through
 * ConfigFieldInjector. The settings provider, device info and context are resolved at once. The
 * other seven providers are wrapped with DoubleCheck.lazy, so each dependency is fetched only when
 * the tracker first uses it and is then reused by that tracker. The provider field names do not
 * match their types, so go by the declared types when rewiring.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceInjectorFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<StateListener> eventProvider;
    private final Provider<SharedPreferencesProvider> configProvider;
    private final Provider<LocationRecorder> historyProvider;
    private final Provider<DeviceInfo> storageProvider;
    private final Provider<TripRepository> settingsProvider;
    private final Provider<DatabaseHelper> scheduleProvider;
    private final Provider<StatsStorage> sensorProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<PoiRepository> networkProvider;

    /**
     * Parameters come in a fixed order that differs from the field order; the constructor maps
     * them by position, so provider4 (PoiRepository) becomes networkProvider, which is passed to
     * setPoiResolver.
     */
    public static ServiceInjectorFactory create(Provider<SharedPreferencesProvider> provider, Provider<DeviceInfo> provider2, Provider<Context> provider3, Provider<PoiRepository> provider4, Provider<TripRepository> provider5, Provider<DatabaseHelper> provider6, Provider<SystemTime> provider7, Provider<LocationRecorder> provider8, Provider<StatsStorage> provider9, Provider<StateListener> provider10) {
        return new ServiceInjectorFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    @Override
    public final Object get() {
        // No instance is kept here; each call produces a separate tracker with its own lazy
        // wrappers.
        ActivityTracker serviceInjector = new ActivityTracker();
        ConfigFieldInjector.setSettings(serviceInjector, this.configProvider.get());
        ConfigFieldInjector.setDeviceState(serviceInjector, this.storageProvider.get());
        ConfigFieldInjector.setContext(serviceInjector, this.contextProvider.get());
        // DoubleCheck.lazy calls provider.get() at most once per wrapper and caches the result
        // with double-checked locking.
        ConfigFieldInjector.setPoiResolver(serviceInjector, DoubleCheck.lazy(this.networkProvider));
        ConfigFieldInjector.setVisitConfig(serviceInjector, DoubleCheck.lazy(this.settingsProvider));
        ConfigFieldInjector.setNetworkState(serviceInjector, DoubleCheck.lazy(this.scheduleProvider));
        ConfigFieldInjector.setSystemTime(serviceInjector, DoubleCheck.lazy(this.timeProvider));
        ConfigFieldInjector.setVisitSource(serviceInjector, DoubleCheck.lazy(this.historyProvider));
        ConfigFieldInjector.setStats(serviceInjector, DoubleCheck.lazy(this.sensorProvider));
        ConfigFieldInjector.setLocationSource(serviceInjector, DoubleCheck.lazy(this.eventProvider));
        return serviceInjector;
    }

    private ServiceInjectorFactory(Provider<SharedPreferencesProvider> provider, Provider<DeviceInfo> provider2, Provider<Context> provider3, Provider<PoiRepository> provider4, Provider<TripRepository> provider5, Provider<DatabaseHelper> provider6, Provider<SystemTime> provider7, Provider<LocationRecorder> provider8, Provider<StatsStorage> provider9, Provider<StateListener> provider10) {
        this.configProvider = provider;
        this.storageProvider = provider2;
        this.contextProvider = provider3;
        this.networkProvider = provider4;
        this.settingsProvider = provider5;
        this.scheduleProvider = provider6;
        this.timeProvider = provider7;
        this.historyProvider = provider8;
        this.sensorProvider = provider9;
        this.eventProvider = provider10;
    }
}
