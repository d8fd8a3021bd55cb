/*
 * Location listener that passes each new location to its tracker's onFix before
 * LocationListenerBase handles it.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.location.LocationListener;

import java.util.Collection;

public final class PrimaryLocationListener extends LocationListenerBase {
    public PrimaryLocationListener(Settings settings, Collection<HandlerKey<LocationListener>> listeners) {
        super(settings, listeners);
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The tracker is updated first, so the base class's handling runs after it.
        this.tracker.onFix(location);
        super.onLocationChanged(location);
    }
}
