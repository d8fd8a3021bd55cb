/*
 * Dagger module that supplies three singletons: a StatsHolder built from eight dependencies, a
 * TrackingSession bound to the injected BluetoothConnectionMonitor, and a PreferenceStore.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreModule7 {
    @Provides
    @Singleton
    public final StatsHolder provideLocationTracker(Context context, DeviceInfo deviceInfo, LocationRecorder locationRecorder, TripRepository tripRepository, SystemTime time, PreferenceStore locationProvider, CacheManager locationRequester, LocationSource2 locationSource) {
        // The PreferenceStore and CacheManager parameters are passed in the positions the
        // StatsHolder constructor expects, whatever their parameter names suggest.
        return new StatsHolder(context, deviceInfo, locationRecorder, tripRepository, time, locationProvider, locationRequester, locationSource);
    }

    @Provides
    @Singleton
    public final TrackingSession provideTrackingSession(BluetoothConnectionMonitor bluetoothConnectionMonitor) {
        // Returns the monitor object itself rather than a wrapper, so code that injects
        // TrackingSession shares state with code that injects the monitor.
        return bluetoothConnectionMonitor;
    }

    @Provides
    @Singleton
    public final PreferenceStore providePreferencesProvider(Context context, SharedPreferencesProvider sharedPreferencesProvider, LocationRecorder locationRecorder) {
        return new PreferenceStore(context, sharedPreferencesProvider, locationRecorder);
    }
}
