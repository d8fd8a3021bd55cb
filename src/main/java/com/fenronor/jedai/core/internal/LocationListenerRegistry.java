/*
 * Singleton registry of Android LocationListeners that Dagger builds with the main-thread Handler.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class LocationListenerRegistry extends ListenerRegistry<LocationListener> {
    @Inject
    public LocationListenerRegistry(final ReportLocationFactoryImpl settings, final DiskCacheStore selector, final MinBoundsCalculator keyedSource, @Named("main") Handler handler) {
        // Arguments map by position, so DiskCacheStore becomes the listener source and
        // MinBoundsCalculator the candidate selector, whatever the parameter names say.
        super(settings, selector, keyedSource, handler);
    }
}
