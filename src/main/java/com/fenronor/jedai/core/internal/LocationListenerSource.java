/*
 * Registry of Android LocationListener callbacks, held as an injected singleton. It adds no logic
 * of its own and hands the tracker, cache store, bounds calculator and the Handler bound under the
 * name "main" to ListenerRegistry.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationListenerSource
        extends ListenerRegistry<LocationListener> {
    @Inject
    public LocationListenerSource(LocationTracker2 locationTracker,
                                  CacheStore passiveSensorSource,
                                  MinBoundsCalculator minBoundsCalculator,
                                  @Named("main") Handler handler) {
        super(locationTracker, passiveSensorSource, minBoundsCalculator, handler);
    }
}
