/*
 * Dagger factory that produces a UsageRecorder from five providers: a context, a database helper,
 * system time, a preferences provider and a cache manager. The static create method only stores
 * the providers, and each get call resolves them and builds a new recorder.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorHubFactory implements Factory<UsageRecorder> {

    private final Provider<Context> contextProvider;
    private final Provider<DatabaseHelper> jedAIDatabaseHelperProvider;
    private final Provider<SystemTime> systemTimeProvider;
    private final Provider<PreferencesProvider> preferencesProvider;
    /**
     * Supplies a CacheManager, which becomes the fifth and last constructor argument of the
     * recorder.
     */
    private final Provider<CacheManager> locationRequesterProvider;

    private SensorHubFactory(Provider<Context> contextProvider,
                             Provider<DatabaseHelper> jedAIDatabaseHelperProvider,
                             Provider<SystemTime> systemTimeProvider,
                             Provider<PreferencesProvider> preferencesProvider,
                             Provider<CacheManager> locationRequesterProvider) {
        this.contextProvider = contextProvider;
        this.jedAIDatabaseHelperProvider = jedAIDatabaseHelperProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.preferencesProvider = preferencesProvider;
        this.locationRequesterProvider = locationRequesterProvider;
    }

    /**
     * This is the only entry point, because the constructor is private.
     */
    public static SensorHubFactory create(Provider<Context> contextProvider,
                                          Provider<DatabaseHelper> jedAIDatabaseHelperProvider,
                                          Provider<SystemTime> systemTimeProvider,
                                          Provider<PreferencesProvider> preferencesProvider,
                                          Provider<CacheManager> locationRequesterProvider
    ) {
        return new SensorHubFactory(contextProvider,
                jedAIDatabaseHelperProvider,
                systemTimeProvider,
                preferencesProvider,
                locationRequesterProvider);
    }

    @Override
    public final UsageRecorder get() {
        // Resolves each provider in field order on every call, so no recorder is shared between
        // calls made through this factory.
        return new UsageRecorder(contextProvider.get(),
                jedAIDatabaseHelperProvider.get(),
                systemTimeProvider.get(),
                preferencesProvider.get(),
                locationRequesterProvider.get());
    }

}
