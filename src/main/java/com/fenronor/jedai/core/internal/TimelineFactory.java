/*
 * Dagger factory that assembles a TimelineProvider from seven injected providers. create() stores
 * them. Each get() call pulls every provider once and passes six of the values to a new
 * TimelineProvider in a fixed order, while the SharedPreferencesProvider value is fetched and
 * dropped.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.smartpoi.JedAISmartPoi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineFactory implements Factory {
    /**
     * Field names do not match the types they supply; for example, geofenceConfigProvider yields a
     * DatabaseHelper and recorderProvider a SharedPreferencesProvider, so match by type when
     * editing.
     */
    private final Provider<Context> contextProvider;
    private final Provider<DatabaseHelper> geofenceConfigProvider;
    private final Provider<StateProvider> preferencesProvider;
    private final Provider<LocationRecorder> repositoryProvider;
    private final Provider<SharedPreferencesProvider> recorderProvider;
    private final Provider<JedAISmartPoi> smartPoiProvider;
    private final Provider<SystemTime> timeProvider;

    private TimelineFactory(Provider<Context> contextProvider,
                            Provider<DatabaseHelper> geofenceConfigProvider,
                            Provider<StateProvider> preferencesProvider,
                            Provider<LocationRecorder> repositoryProvider,
                            Provider<SharedPreferencesProvider> recorderProvider,
                            Provider<JedAISmartPoi> smartPoiProvider,
                            Provider<SystemTime> timeProvider) {
        this.contextProvider = contextProvider;
        this.geofenceConfigProvider = geofenceConfigProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.recorderProvider = recorderProvider;
        this.smartPoiProvider = smartPoiProvider;
        this.timeProvider = timeProvider;
    }

    /**
     * Static entry point in place of the private constructor; its second parameter,
     * configProvider, fills geofenceConfigProvider.
     */
    public static TimelineFactory create(
            Provider<Context> contextProvider,
            Provider<DatabaseHelper> configProvider,
            Provider<StateProvider> preferencesProvider,
            Provider<LocationRecorder> repositoryProvider,
            Provider<SharedPreferencesProvider> recorderProvider,
            Provider<JedAISmartPoi> smartPoiProvider,
            Provider<SystemTime> timeProvider) {
        return new TimelineFactory(contextProvider, configProvider, preferencesProvider,
                repositoryProvider, recorderProvider, smartPoiProvider, timeProvider);
    }

    /**
     * Every call constructs a new TimelineProvider.
     */
    @Override
    public final Object get() {
        Context context = contextProvider.get();
        DatabaseHelper geofenceConfig = geofenceConfigProvider.get();
        StateProvider preferences = preferencesProvider.get();
        LocationRecorder repository = repositoryProvider.get();
        // The recorder is requested but not passed on
        recorderProvider.get();
        JedAISmartPoi smartPoi = smartPoiProvider.get();
        SystemTime time = timeProvider.get();
        // Argument order must match the TimelineProvider constructor: context, DatabaseHelper,
        // StateProvider, LocationRecorder, smart POI, time.
        return new TimelineProvider(
                context,
                geofenceConfig,
                preferences,
                repository,
                smartPoi,
                time);
    }
}
