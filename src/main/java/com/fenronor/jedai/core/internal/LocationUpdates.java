/*
 * Declares a location source typed through Callback2 with its nested Listener, which receives
 * single or batched fixes with an id, timestamp, provider name, priority and expiration duration.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

public interface LocationUpdates extends Callback2<LocationUpdates.Listener> {

    public interface Listener {
        void onLocation(long locationUUID, long timestamp, Location location,
                         String currentProvider, int locationPriority, long expirationDuration);

        void onLocationBatch(long locationUUID, long timestamp, Location location,
                             String currentProvider, int locationPriority, long expirationDuration);
    }

}
