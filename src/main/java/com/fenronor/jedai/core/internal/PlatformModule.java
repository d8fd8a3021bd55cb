/*
 * Dagger module that builds singletons from the Context. It exposes the graph's GeofenceManager
 * under two interfaces.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class PlatformModule {
    @Provides
    @Singleton
    public final PlaceDetectorFactory providePlaceDetectorFactory(Context context) {
        return new PlaceDetectorFactory(context);
    }

    @Provides
    @Singleton
    public final CacheLocation provideCacheLocation(Context context) {
        return new CacheLocation(context);
    }

    /**
     * The manager is returned as is, so both geofence bindings resolve to the same object the
     * graph supplies for GeofenceManager.
     */
    @Provides
    @Singleton
    public final LocationGeofenceListener provideGeofenceListener(GeofenceManager manager) {
        return manager;
    }

    @Provides
    @Singleton
    public final JedAIGeofence provideJedAIGeofence(GeofenceManager manager) {
        return manager;
    }

}
