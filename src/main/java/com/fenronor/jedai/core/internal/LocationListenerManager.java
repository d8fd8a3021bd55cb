/*
 * Singleton registry of Android LocationListeners whose behaviour all comes from ListenerRegistry.
 * This subclass only lets Dagger construct it, passing a last-known-location trigger, a delegate
 * registry, a min-bounds calculator and the main-thread Handler.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class LocationListenerManager extends ListenerRegistry<LocationListener> {
    @Inject
    public LocationListenerManager(
            LastKnownLocationTrigger lastKnownLocationTrigger,
            ListenerRegistry2<LocationListener> locationListenerDelegateManager,
            MinBoundsCalculator minBoundsCalculator,
            @Named("main") Handler mainHandler) {
        super(lastKnownLocationTrigger, locationListenerDelegateManager, minBoundsCalculator, mainHandler);
    }
}
