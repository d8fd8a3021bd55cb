package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

/**
 * A geofence given in the configuration; {@link StaticCircularGeofence} is its one shape.
 */
public abstract class StaticGeofence {
}
