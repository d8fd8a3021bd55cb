/*
 * Location listener that passes each new location to its tracker's onLocation, then runs the
 * shared LocationListenerBase handling.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collection;

public final class SecondaryLocationListener extends LocationListenerBase {
    public SecondaryLocationListener(Settings settings, Collection<HandlerKey<LocationListener>> handlers) {
        super(settings, handlers);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // This calls onLocation, where the primary listener calls onFix; the base class runs after
        // either call.
        this.tracker.onLocation(location);
        super.onLocationChanged(location);
    }
}
