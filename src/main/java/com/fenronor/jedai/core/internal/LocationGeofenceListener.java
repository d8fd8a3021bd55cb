package com.fenronor.jedai.core.internal;

import android.location.LocationListener;

import com.fenronor.jedai.common.geofence.JedAIGeofence;

/**
 * location listener that also acts as a geofence
 */
public interface LocationGeofenceListener extends LocationListener,
        JedAIGeofence {
    /**
     * start observing location
     */
    void start();

    /**
     * stop observing location
     */
    void stop();
}
