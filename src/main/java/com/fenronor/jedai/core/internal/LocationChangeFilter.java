/*
 * Decides whether a new fix is worth handling by comparing it with the fix from the previous call.
 * The first fix always passes.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton public final class LocationChangeFilter {

    private Location lastLocation = null;

    @Inject public LocationChangeFilter() {
    }

    /**
     * Returns true after more than 10000 ms or more than 3 metres, so 8 s and 2.5 m gives false.
     * The finally block stores every fix, even on false, so slow drift is measured step by step.
     */
    public final boolean isSignificantMove(Location location) {
        try {
            if (lastLocation != null) {
                if (location.getTime() - lastLocation.getTime() > 10000L) {
                    return true;
                }
                if (lastLocation.distanceTo(location) > 3.0F) {
                    return true;
                }
                return false;
            }
            return true;
        } finally {
            lastLocation = location;
        }
    }
}
