/*
 * Defines the contract for a location session. Callers turn tracking on or off with flags, and
 * registered Listeners receive each Location through one of three callbacks, which differ in how
 * many extra integer values come with the fix.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

public interface TrackingSession extends Callback2<TrackingSession.Listener> {
    void setTracking(boolean tracking, int flags);

    interface Listener {
        void onLocation(long id, long extra1, Location location, String provider, int type);

        void onLocationExtended(long id, long extra1, Location location, String provider, int type, int extra2, int flags);

        void onLocationDetailed(long id, long extra1, Location location, String provider, int type, int extra2, int flags);
    }
}
