/*
 * Binds the generic listener registry to LocationListener so the injector can build it, passing
 * the updater, service manager, bounds calculator and the handler named "main" straight to the
 * superclass.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocationListenerRegistrar extends ListenerRegistry<LocationListener> {

    @Inject
    public LocationListenerRegistrar(LocationUpdater2 locationUpdater, ServiceManager serviceManager,
            MinBoundsCalculator minBoundsCalculator, @Named("main") Handler handler) {
        super(locationUpdater, serviceManager, minBoundsCalculator, handler);
    }
}
