/*
 * Dagger factory for PoiRepository that does not construct the repository itself. On get, it takes
 * one value from each of its eight providers and hands them to provideCore on the CoreModule3
 * instance it was created with. The module decides what gets built; this class supplies the
 * arguments in order and rejects a null result.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoiRepositoryFactory implements Factory<PoiRepository> {
    /**
     * This is the module instance passed in at creation, and every get calls provideCore on this
     * same object.
     */
    private final CoreModule3 module;
    private final Provider<Context> contextProvider;
    private final Provider<PoiLocationProcessor> processorProvider;
    private final Provider<PoiMatcher> matcherProvider;
    private final Provider<LocationChangeFilter> filterProvider;
    private final Provider<PoiStore> storeProvider;
    private final Provider<CacheManager> cacheManagerProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<SystemTime> systemTimeProvider;

    private PoiRepositoryFactory(CoreModule3 module, Provider<Context> contextProvider, Provider<PoiLocationProcessor> processorProvider, Provider<PoiMatcher> matcherProvider, Provider<LocationChangeFilter> filterProvider, Provider<PoiStore> storeProvider, Provider<CacheManager> cacheManagerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SystemTime> systemTimeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.processorProvider = processorProvider;
        this.matcherProvider = matcherProvider;
        this.filterProvider = filterProvider;
        this.storeProvider = storeProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.systemTimeProvider = systemTimeProvider;
    }

    /**
     * This method stores the module and the providers; no provider is queried until get runs.
     */
    public static PoiRepositoryFactory create(CoreModule3 module, Provider<Context> contextProvider, Provider<PoiLocationProcessor> processorProvider, Provider<PoiMatcher> matcherProvider, Provider<LocationChangeFilter> filterProvider, Provider<PoiStore> storeProvider, Provider<CacheManager> cacheManagerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SystemTime> systemTimeProvider) {
        return new PoiRepositoryFactory(module, contextProvider, processorProvider, matcherProvider, filterProvider, storeProvider, cacheManagerProvider, deviceInfoProvider, systemTimeProvider);
    }

    @Override
    public final PoiRepository get() {
        // Preconditions.checkNotNull throws NullPointerException if provideCore returns null, so a
        // null repository fails here instead of reaching the classes that inject it. Each call
        // fetches fresh values from all eight providers, in the order of provideCore's parameters.
        return Preconditions.checkNotNull(module.provideCore(contextProvider.get(), processorProvider.get(), matcherProvider.get(), filterProvider.get(), storeProvider.get(), cacheManagerProvider.get(), deviceInfoProvider.get(), systemTimeProvider.get()));
    }
}
