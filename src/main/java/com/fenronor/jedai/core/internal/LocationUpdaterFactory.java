/*
 * Builds a new LocationUpdater on each get call, pulling one instance from each of six providers
 * and passing them in constructor order. The constructor is private and only stores the providers,
 * so create is the only way to obtain a factory, and no dependency is resolved until get runs.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationUpdaterFactory implements Factory<LocationUpdater> {
    /**
     * Supplies the AlarmScheduler that the built updater uses in schedule and cancel.
     */
    private final Provider<AlarmScheduler> taskSchedulerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DatabaseHelper> databaseHelperProvider;

    private final Provider<SystemTime> clockProvider;

    private final Provider<DeviceInfo> connectivityCheckerProvider;

    /**
     * Supplies the CacheManager the updater uses to request, start and stop location updates.
     */
    private final Provider<CacheManager> jobSchedulerProvider;

    private LocationUpdaterFactory(Provider<AlarmScheduler> taskSchedulerProvider, Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<SystemTime> clockProvider, Provider<DeviceInfo> connectivityCheckerProvider, Provider<CacheManager> jobSchedulerProvider) {
        this.taskSchedulerProvider = taskSchedulerProvider;
        this.contextProvider = contextProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.clockProvider = clockProvider;
        this.connectivityCheckerProvider = connectivityCheckerProvider;
        this.jobSchedulerProvider = jobSchedulerProvider;
    }

    public static LocationUpdaterFactory create(Provider<AlarmScheduler> taskSchedulerProvider, Provider<Context> contextProvider, Provider<DatabaseHelper> databaseHelperProvider, Provider<SystemTime> clockProvider, Provider<DeviceInfo> connectivityCheckerProvider, Provider<CacheManager> jobSchedulerProvider) {
        return new LocationUpdaterFactory(taskSchedulerProvider, contextProvider, databaseHelperProvider, clockProvider, connectivityCheckerProvider, jobSchedulerProvider);
    }

    @Override
    public final LocationUpdater get() {
        // The argument order must follow LocationUpdater's constructor: scheduler, context,
        // database helper, clock, device info, cache manager. Each call builds a fresh instance,
        // and the factory caches nothing.
        return new LocationUpdater(taskSchedulerProvider.get(), this.contextProvider.get(), this.databaseHelperProvider.get(), this.clockProvider.get(), this.connectivityCheckerProvider.get(), this.jobSchedulerProvider.get());
    }
}
