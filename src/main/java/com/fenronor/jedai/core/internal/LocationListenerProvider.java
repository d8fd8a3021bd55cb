/*
 * Single injected registry for LocationListener callbacks; it only forwards the GPS provider,
 * cache store, bounds calculator and the Handler named main to ListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationListenerProvider extends ListenerRegistry<LocationListener> {
    @Inject
    public LocationListenerProvider(GpsLocationProvider locationProvider, CacheStore cacheStore, MinBoundsCalculator boundsCalculator, @Named("main") Handler handler) {
        super(locationProvider, cacheStore, boundsCalculator, handler);
    }
}
