/*
 * Member injector for ActivityTracker. Each static setter writes one dependency into one field of
 * the given tracker. Those wrapped in dagger.Lazy are only built when the tracker first calls get
 * on them. The setters do not depend on each other, may run in any order, and each one overwrites
 * the field's previous value.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigFieldInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object instance) {
        ActivityTracker injectee = (ActivityTracker) instance;
        // The provider is missing here, so injection always fails
        ((Provider) null).get();
        throw null;
    }

    public static void setSettings(ActivityTracker injectee, SharedPreferencesProvider settings) {
        injectee.prefKeys = settings;
    }
    public static void setDeviceState(ActivityTracker injectee, DeviceInfo deviceState) {
        injectee.deviceInfo = deviceState;
    }
    public static void setContext(ActivityTracker injectee, Context context) {
        injectee.context = context;
    }
    public static void setPoiResolver(ActivityTracker injectee, Lazy<PoiRepository> lazy) {
        // Writes the field legacyCleaner, not a field named after the setter.
        injectee.legacyCleaner = lazy;
    }
    public static void setVisitConfig(ActivityTracker injectee, Lazy<TripRepository> lazy) {
        // Writes the field tripRepository.
        injectee.tripRepository = lazy;
    }
    public static void setNetworkState(ActivityTracker injectee, Lazy<DatabaseHelper> lazy) {
        // Writes the field databaseHelper.
        injectee.databaseHelper = lazy;
    }
    public static void setSystemTime(ActivityTracker injectee, Lazy<SystemTime> lazy) {
        injectee.systemTime = lazy;
    }
    public static void setVisitSource(ActivityTracker injectee, Lazy<LocationRecorder> lazy) {
        injectee.locationStore = lazy;
    }
    public static void setStats(ActivityTracker injectee, Lazy<StatsStorage> lazy) {
        // Writes the field tripStore.
        injectee.tripStore = lazy;
    }
    public static void setLocationSource(ActivityTracker injectee, Lazy<StateListener> lazy) {
        // Writes the field cacheCleaner.
        injectee.cacheCleaner = lazy;
    }
}
