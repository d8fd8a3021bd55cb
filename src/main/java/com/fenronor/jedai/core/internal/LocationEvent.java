/*
 * An event whose location setter marks the timestamped base as updated before storing the new
 * value.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

/**
 * Event holding a location
 */

public final class LocationEvent extends TimestampedSensor {
    /**
     * Location data
     */
    public Location location;

    public final void setLocation(Location value) {
        super.markUpdated();
        this.location = value;
    }
}
