/*
 * Gives the ListenerRegistry logic a LocationListener type and provides it as one shared injected
 * instance.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationListenerProvider2 extends ListenerRegistry<LocationListener> {
    /**
     * The handler is the one bound under the name "main"; all four dependencies pass unchanged to
     * ListenerRegistry.
     */
    @Inject
    public LocationListenerProvider2(LocationTrackerImpl locationTracker, SessionStore sessionStore, MinBoundsCalculator minBoundsCalculator, @Named("main") Handler uiHandler) {
        super(locationTracker, sessionStore, minBoundsCalculator, uiHandler);
    }
}
