/*
 * Supplies ActivityTransitionTracker objects to the dependency-injection graph. create() stores
 * six providers, and each get() call pulls one value from each of them and hands the six values to
 * the tracker's constructor in a fixed order.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectorFactory implements Factory<ActivityTransitionTracker> {

    private final Provider<Context> contextProvider;

    private final Provider<SystemTime> systemTimeProvider;

    private final Provider<LocationRecorder> locationStoreProvider;

    private final Provider<DeviceInfo> appInfoProvider;

    private final Provider<CacheManager> cacheManagerProvider;

    /**
     * This provider yields a MainThreadRunner despite its name; get() passes its value as the last
     * constructor argument.
     */
    private final Provider<MainThreadRunner> loggerProvider;

    /**
     * Private so that create() is the only way to build the factory; nothing is resolved here, the
     * providers are only kept.
     */
    private CollectorFactory(final Provider<Context> contextProvider,
                             final Provider<SystemTime> systemTimeProvider,
                             final Provider<LocationRecorder> locationStoreProvider,
                             final Provider<DeviceInfo> appInfoProvider,
                             final Provider<CacheManager> cacheManagerProvider,
                             final Provider<MainThreadRunner> loggerProvider) {
        this.contextProvider = contextProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.locationStoreProvider = locationStoreProvider;
        this.appInfoProvider = appInfoProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.loggerProvider = loggerProvider;
    }

    public static CollectorFactory create(final Provider<Context> contextProvider,
                                          final Provider<SystemTime> systemTimeProvider,
                                          final Provider<LocationRecorder> locationStoreProvider,
                                          final Provider<DeviceInfo> appInfoProvider,
                                          final Provider<CacheManager> cacheManagerProvider,
                                          final Provider<MainThreadRunner> loggerProvider) {
        return new CollectorFactory(contextProvider, systemTimeProvider, locationStoreProvider,
                appInfoProvider, cacheManagerProvider, loggerProvider);
    }

    /**
     * Every provider is asked again on each call, so whether trackers share objects with each
     * other depends on how each provider is scoped, not on this factory.
     */
    @Override
    public final ActivityTransitionTracker get() {
        final Context context = contextProvider.get();
        final SystemTime systemTime = systemTimeProvider.get();
        final LocationRecorder locationStore = locationStoreProvider.get();
        final DeviceInfo appInfo = appInfoProvider.get();
        final CacheManager cacheManager = cacheManagerProvider.get();
        final MainThreadRunner logger = loggerProvider.get();
        // Argument order must match the ActivityTransitionTracker constructor: context, time
        // source, location recorder, device info, cache manager, then the runner.
        return new ActivityTransitionTracker(context, systemTime, locationStore,
                appInfo, cacheManager, logger);
    }
}
