/*
 * A Dagger Factory that keeps five providers. On each get it pulls a fresh value from every
 * provider and builds a new LocationTrackerImpl from them. The factory holds no instance itself,
 * so any sharing depends on the providers and on how the binding is scoped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportLocationFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<LocationManager> managerProvider;
    private final Provider<DeviceInfo> settingsProvider;
    private final Provider<SessionStore> snapshotProvider;

    /**
     * Parameter names differ from the field names: the SessionStore provider goes into
     * snapshotProvider and the DeviceInfo provider goes into settingsProvider.
     */
    public static ReportLocationFactory create(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<SessionStore> locationSnapshotProvider, Provider<DeviceInfo> appSettingsProvider, Provider<Handler> handlerProvider) {
        return new ReportLocationFactory(contextProvider, locationManagerProvider, locationSnapshotProvider, appSettingsProvider, handlerProvider);
    }

    private ReportLocationFactory(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<SessionStore> locationSnapshotProvider, Provider<DeviceInfo> appSettingsProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.managerProvider = locationManagerProvider;
        this.snapshotProvider = locationSnapshotProvider;
        this.settingsProvider = appSettingsProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final Object get() {
        // Providers are queried in argument order: context, location manager, session store,
        // device info, handler. This order must match the LocationTrackerImpl constructor.
        return new LocationTrackerImpl(this.contextProvider.get(), this.managerProvider.get(), this.snapshotProvider.get(), this.settingsProvider.get(), this.handlerProvider.get());
    }
}
