/*
 * Passes the identifier to the base config and holds the geofences the provider serves.
 */
package com.fenronor.jedai.common.geofence.placeprovider.staticgeofence;

import com.fenronor.jedai.common.geofence.placeprovider.BasePlaceProviderConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a place provider that serves a fixed list of geofences.
 */
public class StaticPlaceProviderConfig extends BasePlaceProviderConfig {

    private final List<StaticGeofence> mStaticCircularGeofences;

    public StaticPlaceProviderConfig(String identifier, List<StaticGeofence> staticCircularGeofences) {
        super(identifier);
        // The list is copied, so later changes to the caller's list don't reach this config; a
        // null list throws NullPointerException.
        mStaticCircularGeofences = new ArrayList<>(staticCircularGeofences);
    }

    public List<StaticGeofence> getStaticCircularGeofences() {
        // Returns the internal copy itself, so changes made through it alter this config.
        return mStaticCircularGeofences;
    }
}
